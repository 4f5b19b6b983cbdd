package com.evmeren.enterprice.activity;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J30 customer-source statistics (X14, X15, X16): organisations, then sources, then customers. */
public class CustomFromTest extends AppTestBase {

    @Test
    public void sourcesOfTodaysCustomers() {
        MainActivity main = openMe("13800000001");
        click(main.findViewById(R.id.rl_myself_custom_from));
        CustomFromTotalActivity total = next(CustomFromTotalActivity.class);
        waitFor(() -> texts(total.findViewById(R.id.lv_content)).contains("南京东路店"));
        assertTrue(texts(total), texts(total).contains("经纪人|已报备客户|合计|1|南京东路店|1|"));
        tapText(total.findViewById(R.id.lv_content), "南京东路店");
        CustomFromActivity sources = next(CustomFromActivity.class);
        waitFor(() -> texts(sources).contains("网络推广"));
        assertTrue(texts(sources), texts(sources).contains("网络推广|1|100"));
        tapText(sources.findViewById(R.id.lv_content), "网络推广");
        CustomFromDetailActivity customers = next(CustomFromDetailActivity.class);
        waitFor(() -> texts(customers).contains("周先生"));
        assertTrue(texts(customers), texts(customers).contains("滨江壹号"));
    }
}
