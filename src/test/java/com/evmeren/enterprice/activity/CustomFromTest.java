package com.evmeren.enterprice.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** J30 customer-source statistics (X14, X15, X16): organisations (a store's agents), then sources, then customers. */
@Config(qualifiers = "h2000dp") // a tall screen: every row on it
public class CustomFromTest extends AppTestBase {

    /** The shown text view that reads exactly the text. */
    private static TextView label(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = label(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sourcesOfTodaysCustomers() {
        MainActivity main = openMe("13800000001");
        click(main.findViewById(R.id.rl_myself_custom_from));
        CustomFromTotalActivity total = next(CustomFromTotalActivity.class);
        waitFor(() -> label(total.findViewById(R.id.lv_content), "张伟") != null); // a store manager sees the store's agents
        assertTrue(texts(total), texts(total).contains("经纪人|已报备客户|合计|1|张伟|1|刘洋|0|"));
        click(label(total.findViewById(R.id.lv_content), "张伟"));
        CustomFromActivity sources = next(CustomFromActivity.class);
        waitFor(() -> texts(sources).contains("网络推广"));
        assertTrue(texts(sources), texts(sources).contains("网络推广|1|100"));
        click(label(sources.findViewById(R.id.lv_content), "网络推广"));
        CustomFromDetailActivity customers = next(CustomFromDetailActivity.class);
        waitFor(() -> texts(customers).contains("周先生"));
        assertTrue(texts(customers), texts(customers).contains("滨江壹号"));
    }

    /** Scrolling to the bottom of a source's customers (20 a page) loads page 2, once. */
    @Test
    @Config(qualifiers = "h640dp") // a phone's height: page 1 does not fit
    public void theSecondPageOfASourcesCustomers() {
        synchronized (server) { // 20 more 网络推广 customers reported today at 南京东路店: 21 rows
            for (int i = 1; i <= 20; i++) {
                com.google.gson.JsonObject c = new com.google.gson.JsonObject();
                c.addProperty("id", 2000 + i);
                c.addProperty("name", "客户" + i);
                c.addProperty("sourceType", "1");
                server.data().getAsJsonArray("customers").add(c);
                com.google.gson.JsonObject r = new com.google.gson.JsonObject();
                r.addProperty("id", 200 + i);
                r.addProperty("customerId", 2000 + i);
                r.addProperty("estateId", 1);
                r.addProperty("agentId", 101);
                r.addProperty("reportTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                server.data().getAsJsonArray("reports").add(r);
            }
        }
        MainActivity main = openMe("13800000001");
        click(main.findViewById(R.id.rl_myself_custom_from));
        CustomFromTotalActivity total = next(CustomFromTotalActivity.class);
        waitFor(() -> label(total.findViewById(R.id.lv_content), "南京东路店") != null);
        click(label(total.findViewById(R.id.lv_content), "南京东路店"));
        CustomFromActivity sources = next(CustomFromActivity.class);
        waitFor(() -> label(sources.findViewById(R.id.lv_content), "网络推广") != null);
        click(label(sources.findViewById(R.id.lv_content), "网络推广"));
        CustomFromDetailActivity customers = next(CustomFromDetailActivity.class);
        waitFor(() -> texts(customers).contains("客户19"));
        ViewGroup form = (ViewGroup) customers.findViewById(R.id.fv_es);
        ViewGroup sv = (ViewGroup) ((ViewGroup) form.getChildAt(1)).getChildAt(0); // the table's scrolled body
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight());
        waitFor(() -> texts(customers).contains("客户20"));
        org.junit.Assert.assertEquals(texts(customers), 1, texts(customers).split("周先生").length - 1);
    }
}
