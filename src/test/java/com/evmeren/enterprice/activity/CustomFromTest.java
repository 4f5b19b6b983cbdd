package com.evmeren.enterprice.activity;

import android.view.ViewGroup;
import android.widget.ListView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer-source statistics: organisations (a store's agents), then sources, then customers. */
public class CustomFromTest extends AppTestBase {

    /** Store manager 13800000001 opens 客户来源, then his agent 张伟's sources. */
    private CustomFromActivity agentSources() {
        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "客户来源");
        CustomFromTotalActivity total = next(CustomFromTotalActivity.class);
        waitFor(() -> texts(total.findViewById(R.id.lv_content)).contains("张伟"));
        tapText(total.findViewById(R.id.lv_content), "张伟");
        CustomFromActivity sources = next(CustomFromActivity.class);
        waitFor(() -> texts(sources.findViewById(R.id.lv_content)).contains("网络推广"));
        return sources;
    }

    @Test
    public void sourcesOfTodaysCustomers() {
        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "客户来源");
        CustomFromTotalActivity total = next(CustomFromTotalActivity.class);
        waitFor(() -> texts(total.findViewById(R.id.lv_content)).contains("张伟")); // a store manager sees the store's agents
        assertTrue(texts(total), texts(total).contains("经纪人|已报备客户|合计|1|张伟|1|刘洋|0|"));
        tapText(total.findViewById(R.id.lv_content), "张伟");
        CustomFromActivity sources = next(CustomFromActivity.class);
        waitFor(() -> texts(sources).contains("网络推广"));
        assertTrue(texts(sources), texts(sources).contains("网络推广|1|100"));
        tapText(sources.findViewById(R.id.lv_content), "网络推广");
        CustomFromDetailActivity customers = next(CustomFromDetailActivity.class);
        waitFor(() -> texts(customers).contains("周先生"));
        assertTrue(texts(customers), texts(customers).contains("滨江壹号"));
    }

    /** With more than a page (20) of agents, another period starts the list again from its page 1. */
    @Test
    public void anotherPeriodReplacesTheList() {
        synchronized (server) { // 20 more agents in store 3: 25 rows, two pages
            for (int i = 1; i <= 20; i++) {
                JsonObject a = new JsonObject();
                a.addProperty("id", 1100 + i);
                a.addProperty("nickname", "经纪人" + i);
                a.addProperty("shopId", 3);
                a.addProperty("status", "0");
                server.data().getAsJsonArray("agents").add(a);
            }
        }
        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "客户来源");
        CustomFromTotalActivity total = next(CustomFromTotalActivity.class);
        ListView list = (ListView) total.findViewById(R.id.lv_content);
        waitFor(() -> texts(list).contains("张伟"));
        waitForReplies();
        tapText(total.findViewById(R.id.rg_date), "近三个月");
        waitForReplies();
        assertTrue(texts(list), texts(list).startsWith("经纪人|已报备客户|合计|10|")); // the store's 10 reports of the last 3 months
        assertEquals(2 + 20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** Scrolling to the bottom of a source's customers (20 a page) loads page 2, once. */
    @Test
    public void theSecondPageOfASourcesCustomers() {
        synchronized (server) { // 20 more 网络推广 customers reported today by 张伟: 21 rows
            for (int i = 1; i <= 20; i++) {
                com.google.gson.JsonObject c = new com.google.gson.JsonObject();
                c.addProperty("id", 2000 + i);
                c.addProperty("name", "客户" + i);
                c.addProperty("sourceType", "1");
                server.data().getAsJsonArray("customers").add(c);
                addReport(200 + i, 2000 + i, 1, 101, java.time.LocalDateTime.now());
            }
        }
        CustomFromActivity sources = agentSources();
        tapText(sources.findViewById(R.id.lv_content), "网络推广");
        CustomFromDetailActivity customers = next(CustomFromDetailActivity.class);
        waitFor(() -> texts(customers).contains("客户19"));
        ViewGroup form = (ViewGroup) customers.findViewById(R.id.fv_es);
        ViewGroup sv = (ViewGroup) ((ViewGroup) form.getChildAt(1)).getChildAt(0); // the table's scrolled body
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight());
        waitFor(() -> texts(customers).contains("客户20"));
        org.junit.Assert.assertEquals(texts(customers), 1, texts(customers).split("周先生").length - 1);
    }

    /** A source's customers that fail to load offer 刷新, and the list shows once it loads. */
    @Test
    public void refreshAfterTheCustomersFailedToLoad() throws Exception {
        CustomFromActivity sources = agentSources();
        dropTheNetwork();
        tapText(sources.findViewById(R.id.lv_content), "网络推广");
        CustomFromDetailActivity customers = next(CustomFromDetailActivity.class);
        refreshOnceTheNetworkIsBack(customers);
        waitFor(() -> texts(customers).contains("周先生"));
        assertTrue(texts(customers), !texts(customers).contains("刷新"));
    }
}
