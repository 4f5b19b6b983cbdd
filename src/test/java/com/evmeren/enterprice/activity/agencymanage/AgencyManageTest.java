/*
 * Drives agent management, reached from 我的 for the manager. The tests report an agent as departed,
 * approve a shop change, browse an agent's customers and their report times, and allot a departed
 * agent's customers to another agent. Every test starts from openAgents, which waits until the
 * on-duty list has loaded. Outcomes are checked both on screen and in the server's tables through
 * row(). nextDialog waits for a dialog other than the one passed in, so a test can step through
 * dialogs that open one after another.
 */
package com.evmeren.enterprice.activity.agencymanage;

import android.app.Dialog;
import android.widget.ListView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manage agents, an agent's customers, allot a departed agent's customers. */
public class AgencyManageTest extends AppTestBase {

    /**
     * Waiting for a known agent in the list ensures the first tab's data has loaded before any
     * tap.
     */
    private AgencyManageActivity openAgents() {
        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "经纪人管理");
        AgencyManageActivity manage = next(AgencyManageActivity.class);
        waitFor(() -> texts(list(manage)).contains("张伟"));
        return manage;
    }

    private static ListView list(AgencyManageActivity manage) {
        return (ListView) manage.findViewById(R.id.lv_agency);
    }

    /**
     * The named table is scanned under the server's monitor for the first entry whose integer key
     * equals the value. The live object is returned, or null when no entry matches.
     */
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
        // When before is null, a null latest dialog fails the first test and the wait continues,
        // so the call returns only a dialog that is showing.
        waitFor(() -> latestDialog() != before && latestDialog().isShowing());
        return latestDialog();
    }

    @Test
    public void reportAnAgentLeaving() {
        AgencyManageActivity manage = openAgents();
        clickRow(list(manage), "张伟");
        AgencyDetailActivity detail = next(AgencyDetailActivity.class);
        // An on-duty agent's detail shows the mobile and status, and has no approve button.
        assertTrue(texts(detail), texts(detail).contains("13900000101") && texts(detail).contains("在职")
                && !texts(detail).contains("同意"));
        tapText(detail.getWindow().getDecorView(), "举报离职");
        Dialog ensure = latestDialog();
        tapText(ensure.getWindow().getDecorView(), "确定");
        // Confirming sends the report. The second dialog appears with the reply, and by then the
        // agent's status is 2.
        Dialog done = nextDialog(ensure);
        assertEquals("2", row("agents", "id", 101).get("status").getAsString());
        tapText(done.getWindow().getDecorView(), "确定");
        back(detail, manage);
        // Back on the list, the on-duty tab reloads without the departed agent, who then appears
        // under 离职.
        waitFor(() -> !texts(list(manage)).contains("张伟"));
        tapText(manage.getWindow().getDecorView(), "离职");
        waitFor(() -> texts(list(manage)).contains("张伟"));
        tapText(manage.getWindow().getDecorView(), "在职"); // a tab left before can be chosen again
        waitFor(() -> texts(list(manage)).contains("刘洋") && !texts(list(manage)).contains("张伟"));
    }

    @Test
    public void approveAStoreChange() {
        AgencyManageActivity manage = openAgents();
        tapText(manage.getWindow().getDecorView(), "换店");
        waitFor(() -> texts(list(manage)).contains("周杰")); // 周杰 asked to move here from another shop
        clickRow(list(manage), "赵磊");
        AgencyDetailActivity detail = next(AgencyDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("徐家汇店") && texts(detail).contains("申请换店，待审核")
                && !texts(detail).contains("查看客户"));
        tapText(detail.getWindow().getDecorView(), "同意");
        waitFor(() -> "换店成功".equals(latestToast()));
        // Approval sets the change's status to 1 and moves agent 104 to shop 4. The list row then
        // reads 审核通过.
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
        tapText(detail.getWindow().getDecorView(), "查看客户");
        ClientListActivity clients = next(ClientListActivity.class);
        // The header counts the agent's customers: 2 in the seeded data.
        waitFor(() -> texts(clients).contains("张伟名下客户：2个"));
        clickRow((ListView) clients.findViewById(R.id.lv_client), "周先生");
        ClientDetailActivity client = next(ClientDetailActivity.class);
        assertTrue(texts(client), texts(client).contains("13700001001"));
        tapText(client.getWindow().getDecorView(), "报备楼盘");
        ReportHouseActivity houses = next(ReportHouseActivity.class);
        waitFor(() -> texts(houses).contains("滨江壹号") && texts(houses).contains("外滩源墅"));
        // Report times stay hidden until an estate's section is expanded.
        assertFalse(texts(houses).contains(row("reports", "id", 1).get("reportTime").getAsString()));
        tapText(houses.getWindow().getDecorView(), "展开更多"); // each estate's times show once opened
        tapText(houses.getWindow().getDecorView(), "展开更多");
        JsonObject report = row("reports", "id", 1);
        assertTrue(texts(houses), texts(houses).contains(report.get("reportTime").getAsString()));
        assertTrue(texts(houses).contains(report.get("confirmTime").getAsString()));
        assertTrue(texts(houses).contains(row("reports", "id", 13).get("visitTime").getAsString()));
    }

    @Test
    public void anAgentWhoseCustomersAreAllGoneCanStillBeReportedLeaving() {
        AgencyManageActivity manage = openAgents();
        clickRow(list(manage), "张伟");
        AgencyDetailActivity detail = next(AgencyDetailActivity.class);
        // All reports of agent 101 move to 102 while the detail screen is open, so the customer
        // list loads empty.
        synchronized (server) { // another manager has moved his customers to 刘洋
            for (JsonElement e : server.data().getAsJsonArray("reports")) {
                if (e.getAsJsonObject().get("agentId").getAsInt() == 101) {
                    e.getAsJsonObject().addProperty("agentId", 102);
                }
            }
        }
        tapText(detail.getWindow().getDecorView(), "查看客户");
        ClientListActivity clients = next(ClientListActivity.class);
        waitFor(() -> texts(clients).contains("张伟名下客户:暂无客户"));
        tapText(clients.getWindow().getDecorView(), "返回");
        back(clients, detail);
        // With no customers left, the detail screen drops 查看客户 and still offers 举报离职.
        assertTrue(texts(detail), texts(detail).contains("举报离职") && !texts(detail).contains("查看客户"));
    }

    @Test
    public void allotADepartedAgentsCustomers() {
        AgencyManageActivity manage = openAgents();
        tapText(manage.getWindow().getDecorView(), "离职");
        waitFor(() -> texts(list(manage)).contains("陈静"));
        clickRow(list(manage), "陈静");
        AgencyDetailActivity detail = next(AgencyDetailActivity.class);
        tapText(detail.getWindow().getDecorView(), "查看并分配");
        ClientListActivity clients = next(ClientListActivity.class);
        waitFor(() -> texts(clients).contains("陈静名下客户：3个"));
        tapText(clients.getWindow().getDecorView(), "分配客户");
        ClientAllotActivity allot = next(ClientAllotActivity.class);
        ListView customers = (ListView) allot.findViewById(R.id.lv_client);
        clickRow(customers, "冯先生");
        clickRow(customers, "陈女士");
        tapText(allot.getWindow().getDecorView(), "确定");
        // No earlier dialog exists here, so null accepts the first one that shows.
        Dialog choose = nextDialog(null);
        ListView agents = (ListView) choose.findViewById(R.id.lv_agency);
        // The chooser lists other agents and leaves out the departed one.
        assertTrue(texts(agents).contains("刘洋") && !texts(agents).contains("陈静"));
        clickRow(agents, "刘洋");
        tapText(choose.getWindow().getDecorView(), "确定");
        waitFor(() -> "分配客户成功".equals(latestToast()));
        // The two chosen reports, 5 and 6, now belong to agent 102. The unchosen report 7 keeps
        // agent 103, so the count drops from 3 to 1.
        assertEquals(102, row("reports", "id", 5).get("agentId").getAsInt());
        assertEquals(102, row("reports", "id", 6).get("agentId").getAsInt());
        assertEquals(103, row("reports", "id", 7).get("agentId").getAsInt());
        back(allot, clients);
        waitFor(() -> texts(clients).contains("陈静名下客户：1个"));
        assertTrue(texts(clients).contains("褚先生"));
    }
}
