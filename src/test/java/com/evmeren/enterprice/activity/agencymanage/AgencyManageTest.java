package com.evmeren.enterprice.activity.agencymanage;

import android.app.Dialog;
import android.widget.ListView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J26 manage agents (X4, X5, X6), J27 an agent's customers (X7, X9), J28 allot a departed agent's customers (X8). */
@Config(qualifiers = "h2000dp") // a tall screen: every row on it
public class AgencyManageTest extends AppTestBase {

    private AgencyManageActivity openAgents() {
        MainActivity main = openMe("13800000001");
        click(main.findViewById(R.id.rl_agency_manager));
        AgencyManageActivity manage = next(AgencyManageActivity.class);
        waitFor(() -> texts(list(manage)).contains("张伟"));
        return manage;
    }

    private static ListView list(AgencyManageActivity manage) {
        return (ListView) manage.findViewById(R.id.lv_agency);
    }

    private JsonObject row(String table, String key, int value) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray(table)) {
                if (e.getAsJsonObject().get(key).getAsInt() == value) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Dialog nextDialog(Dialog before) {
        waitFor(() -> latestDialog() != before && latestDialog().isShowing());
        return latestDialog();
    }

    @Test
    public void reportAnAgentLeaving() {
        AgencyManageActivity manage = openAgents();
        clickRow(list(manage), "张伟");
        AgencyDetailActivity detail = next(AgencyDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("13900000101") && texts(detail).contains("在职")
                && !texts(detail).contains("同意"));
        click(detail.findViewById(R.id.tv_report_dimission)); // 举报离职
        Dialog ensure = latestDialog();
        click(ensure.findViewById(R.id.btn_ok));
        Dialog done = nextDialog(ensure);
        assertEquals("2", row("agents", "id", 101).get("status").getAsString());
        click(done.findViewById(R.id.btn_ok));
        back(detail, manage);
        waitFor(() -> !texts(list(manage)).contains("张伟"));
        click(manage.findViewById(R.id.rb_offline));
        waitFor(() -> texts(list(manage)).contains("张伟"));
    }

    @Test
    public void approveAStoreChange() {
        AgencyManageActivity manage = openAgents();
        click(manage.findViewById(R.id.rb_change));
        waitFor(() -> texts(list(manage)).contains("周杰")); // 周杰 asked to move here from another shop
        clickRow(list(manage), "赵磊");
        AgencyDetailActivity detail = next(AgencyDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("徐家汇店") && texts(detail).contains("申请换店，待审核"));
        click(detail.findViewById(R.id.tv_confirm));
        waitFor(() -> "换店成功".equals(latestToast()));
        assertEquals(1, row("shopChanges", "id", 1).get("status").getAsInt());
        assertEquals(4, row("agents", "id", 104).get("shopId").getAsInt());
        back(detail, manage);
        waitFor(() -> texts(row(list(manage), "赵磊")).contains("审核通过"));
    }

    @Test
    public void anAgentsCustomersAndTheirEstates() {
        AgencyManageActivity manage = openAgents();
        clickRow(list(manage), "张伟");
        AgencyDetailActivity detail = next(AgencyDetailActivity.class);
        click(detail.findViewById(R.id.tv_see_client)); // 查看客户
        ClientListActivity clients = next(ClientListActivity.class);
        waitFor(() -> texts(clients).contains("张伟名下客户：2个"));
        clickRow((ListView) clients.findViewById(R.id.lv_client), "周先生");
        ClientDetailActivity client = next(ClientDetailActivity.class);
        assertTrue(texts(client), texts(client).contains("13700001001"));
        click(client.findViewById(R.id.tv_see_client)); // 报备楼盘
        ReportHouseActivity houses = next(ReportHouseActivity.class);
        waitFor(() -> texts(houses).contains("滨江壹号") && texts(houses).contains("外滩源墅"));
        JsonObject report = row("reports", "id", 1);
        assertTrue(texts(houses), texts(houses).contains(report.get("reportTime").getAsString()));
        assertTrue(texts(houses).contains(report.get("confirmTime").getAsString()));
        assertTrue(texts(houses).contains(row("reports", "id", 13).get("visitTime").getAsString()));
    }

    @Test
    public void allotADepartedAgentsCustomers() {
        AgencyManageActivity manage = openAgents();
        click(manage.findViewById(R.id.rb_offline));
        waitFor(() -> texts(list(manage)).contains("陈静"));
        clickRow(list(manage), "陈静");
        AgencyDetailActivity detail = next(AgencyDetailActivity.class);
        click(detail.findViewById(R.id.tv_report_dimission)); // 查看并分配
        ClientListActivity clients = next(ClientListActivity.class);
        waitFor(() -> texts(clients).contains("陈静名下客户：3个"));
        click(clients.getLl_right()); // 分配客户
        ClientAllotActivity allot = next(ClientAllotActivity.class);
        ListView customers = (ListView) allot.findViewById(R.id.lv_client);
        clickRow(customers, "冯先生");
        clickRow(customers, "陈女士");
        click(allot.getLl_right()); // 确定
        Dialog choose = nextDialog(null);
        ListView agents = (ListView) choose.findViewById(R.id.lv_agency);
        assertTrue(texts(agents).contains("刘洋") && !texts(agents).contains("陈静"));
        clickRow(agents, "刘洋");
        click(choose.findViewById(R.id.btn_ok));
        waitFor(() -> "分配客户成功".equals(latestToast()));
        assertEquals(102, row("reports", "id", 5).get("agentId").getAsInt());
        assertEquals(102, row("reports", "id", 6).get("agentId").getAsInt());
        assertEquals(103, row("reports", "id", 7).get("agentId").getAsInt());
        back(allot, clients);
        waitFor(() -> texts(clients).contains("陈静名下客户：1个"));
        assertTrue(texts(clients).contains("褚先生"));
    }
}
