// Part of StandInServer, a small stand-in of the app's backend server for tests and the start command
// (java -cp <test classes>:<gson jar> com.evmeren.enterprice.server.StandInServer <port>).
// Statistics: counts and sums of the customer reports of the user's organisation, grouped by estate, store or
// agent, over the time range of timeType.
package com.evmeren.enterprice.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static com.evmeren.enterprice.server.StandInServer.dbl;
import static com.evmeren.enterprice.server.StandInServer.ok;
import static com.evmeren.enterprice.server.StandInServer.str;

final class Stats {

    private final StandInServer s;

    Stats(StandInServer s) {
        this.s = s;
    }

    // ---------------------------------------------------------------- scope

    /** The org and all orgs below it. */
    Set<Integer> orgsUnder(int orgId) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(orgId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject o : s.rows("orgs")) {
                if (out.contains(o.get("parentId").getAsInt()) && out.add(o.get("id").getAsInt())) {
                    grew = true;
                }
            }
        }
        return out;
    }

    List<JsonObject> children(int orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.rows("orgs")) {
            if (o.get("parentId").getAsInt() == orgId) {
                out.add(o);
            }
        }
        return out;
    }

    int roleOrg(JsonObject user) {
        return s.role(user).get("orgId").getAsInt();
    }

    boolean qk(JsonObject user) {
        return "qk_manager".equals(str(s.role(user), "type"));
    }

    List<JsonObject> agentsIn(Set<Integer> orgs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.rows("agents")) {
            if (orgs.contains(a.get("shopId").getAsInt())) {
                out.add(a);
            }
        }
        return out;
    }

    /** The reports made by agents of the given orgs. */
    List<JsonObject> reportsIn(Set<Integer> orgs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.rows("reports")) {
            JsonObject a = s.find("agents", "id", r.get("agentId").getAsInt());
            if (a != null && orgs.contains(a.get("shopId").getAsInt())) {
                out.add(r);
            }
        }
        return out;
    }

    List<JsonObject> scope(JsonObject user) {
        return qk(user) ? s.rows("reports") : reportsIn(orgsUnder(roleOrg(user)));
    }

    static List<JsonObject> where(List<JsonObject> rows, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            if (r.get(key).getAsInt() == value) {
                out.add(r);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- metrics

    static final class Metrics {
        int recod, confirm, guide, rowcard, subscribe, sign, guideRowcard, guideSubscribe, guideSign, commissionCnt;
        double rowcardAmt, subscribeAmt, signAmt, guideRowcardAmt, guideSubscribeAmt, guideSignAmt, commission, confirmed, signArea;

        boolean any() {
            return recod + confirm + guide + rowcard + subscribe + sign > 0;
        }
    }

    static Metrics metrics(List<JsonObject> reports, Times.Range r) {
        Metrics m = new Metrics();
        for (JsonObject x : reports) {
            boolean guided = !str(x, "visitTime").isEmpty();
            if (r.has(str(x, "reportTime"))) {
                m.recod++;
            }
            if (r.has(str(x, "confirmTime"))) {
                m.confirm++;
            }
            if (r.has(str(x, "visitTime"))) {
                m.guide++;
            }
            if (r.has(str(x, "rowcardTime"))) {
                m.rowcard++;
                m.rowcardAmt += dbl(x, "rowcardAmount");
                if (guided) {
                    m.guideRowcard++;
                    m.guideRowcardAmt += dbl(x, "rowcardAmount");
                }
            }
            if (r.has(str(x, "subscribeTime"))) {
                m.subscribe++;
                m.subscribeAmt += dbl(x, "subscribeAmount");
                if (guided) {
                    m.guideSubscribe++;
                    m.guideSubscribeAmt += dbl(x, "subscribeAmount");
                }
            }
            if (r.has(str(x, "signTime"))) {
                m.sign++;
                m.signAmt += dbl(x, "signAmount");
                m.signArea += dbl(x, "saleArea");
                m.commission += dbl(x, "commission");
                if (dbl(x, "commission") > 0) {
                    m.commissionCnt++;
                }
                if (x.has("commissionConfirmed") && x.get("commissionConfirmed").getAsBoolean()) {
                    m.confirmed += dbl(x, "commission");
                }
                if (guided) {
                    m.guideSign++;
                    m.guideSignAmt += dbl(x, "signAmount");
                }
            }
        }
        return m;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }

    static String rate(int a, int b) {
        return b == 0 ? "0.00%" : String.format(Locale.US, "%.2f%%", a * 100.0 / b);
    }

    static String avg(Metrics m) {
        return m.signArea == 0 ? "0" : String.valueOf(Math.round(m.signAmt / m.signArea));
    }

    /** Fields of bean.performance.BasicStatisticsBean. */
    static JsonObject compact(JsonObject o, Metrics m, int rownum) {
        o.addProperty("rownum", "" + rownum);
        o.addProperty("recdcnt", "" + m.recod);
        o.addProperty("confirmcnt", "" + m.confirm);
        o.addProperty("guidcnt", "" + m.guide);
        o.addProperty("rowcardcnt", "" + m.guideRowcard);
        o.addProperty("rowcardamount", money(m.guideRowcardAmt));
        o.addProperty("subscribecnt", "" + m.guideSubscribe);
        o.addProperty("subscribeamount", money(m.guideSubscribeAmt));
        o.addProperty("signcnt", "" + m.guideSign);
        o.addProperty("signamount", money(m.guideSignAmt));
        o.addProperty("totalrowcardcnt", "" + m.rowcard);
        o.addProperty("totalrowcardamount", money(m.rowcardAmt));
        o.addProperty("totalsubscribecnt", "" + m.subscribe);
        o.addProperty("totalsubscribeamount", money(m.subscribeAmt));
        o.addProperty("totalsigncnt", "" + m.sign);
        o.addProperty("totalsignamount", money(m.signAmt));
        o.addProperty("commissionamount", money(m.commission));
        o.addProperty("comfirmCommissionAmount", money(m.confirmed));
        o.addProperty("guidrate", rate(m.guide, m.confirm));
        o.addProperty("totalguidrate", rate(m.guide, m.recod));
        o.addProperty("signrate", rate(m.sign, m.guide));
        o.addProperty("avgprice", avg(m));
        return o;
    }

    /** Fields of BasicOrzanizationBean, AgencySec and AgencyThird (snake case). */
    static JsonObject snake(JsonObject o, Metrics m, int rownum) {
        o.addProperty("rownum", rownum);
        o.addProperty("recod_cnt", m.recod);
        o.addProperty("confirm_cnt", m.confirm);
        o.addProperty("guide_cnt", m.guide);
        o.addProperty("rowcard_cnt", m.rowcard);
        o.addProperty("rowcard_amount", money(m.rowcardAmt));
        o.addProperty("subscribe_cnt", m.subscribe);
        o.addProperty("subscribe_amount", money(m.subscribeAmt));
        o.addProperty("sign_cnt", m.sign);
        o.addProperty("sign_amount", money(m.signAmt));
        o.addProperty("guide_rowcard_cnt", m.guideRowcard);
        o.addProperty("guide_rowcard_amount", money(m.guideRowcardAmt));
        o.addProperty("guide_subscribe_cnt", m.guideSubscribe);
        o.addProperty("guide_subscribe_amount", money(m.guideSubscribeAmt));
        o.addProperty("guide_sign_cnt", m.guideSign);
        o.addProperty("guide_sign_amount", money(m.guideSignAmt));
        o.addProperty("commission_cnt", m.commissionCnt);
        o.addProperty("commission_amount", money(m.commission));
        o.addProperty("comfirm_commission_amount", money(m.confirmed));
        o.addProperty("guide_ratio", rate(m.guide, m.recod));
        o.addProperty("curr_guide_ratio", rate(m.guide, m.confirm));
        o.addProperty("sign_ratio", rate(m.sign, m.guide));
        o.addProperty("total_guide_rate", rate(m.guide, m.recod));
        o.addProperty("curr_guide_rate", rate(m.guide, m.confirm));
        o.addProperty("curr_sign_rate", rate(m.sign, m.guide));
        o.addProperty("guide_agency_ratio", rate(m.guide, m.confirm));
        o.addProperty("subscribe_agency_ratio", rate(m.subscribe, m.guide));
        o.addProperty("sign_agency_ratio", rate(m.sign, m.guide));
        o.addProperty("per_price", avg(m));
        o.addProperty("avg_price", avg(m));
        return o;
    }

    /** Groups reports by a key, keeping groups with activity in the range, best confirmed commission first. */
    static <K> List<Map.Entry<K, Metrics>> group(List<JsonObject> reports, Times.Range r, Function<JsonObject, K> key) {
        Map<K, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject x : reports) {
            K k = key.apply(x);
            if (k != null) {
                groups.computeIfAbsent(k, kk -> new ArrayList<>()).add(x);
            }
        }
        List<Map.Entry<K, Metrics>> out = new ArrayList<>();
        for (Map.Entry<K, List<JsonObject>> e : groups.entrySet()) {
            Metrics m = metrics(e.getValue(), r);
            if (m.any()) {
                out.add(Map.entry(e.getKey(), m));
            }
        }
        out.sort(Comparator.comparingDouble((Map.Entry<K, Metrics> e) -> -e.getValue().confirmed)
                .thenComparingDouble(e -> -e.getValue().commission)
                .thenComparingInt(e -> -e.getValue().recod));
        return out;
    }

    static Times.Range range(StandInServer.Request q) {
        return Times.range(q.p("timeType"), q.p("startTime"), q.p("endTime"));
    }

    Integer shopOf(JsonObject report) {
        JsonObject a = s.find("agents", "id", report.get("agentId").getAsInt());
        return a == null ? null : a.get("shopId").getAsInt();
    }

    /** The child of org (or org itself) that holds the shop. */
    Integer branchOf(int org, int shop) {
        for (JsonObject c : children(org)) {
            if (orgsUnder(c.get("id").getAsInt()).contains(shop)) {
                return c.get("id").getAsInt();
            }
        }
        return org == shop ? org : null;
    }

    // ---------------------------------------------------------------- home

    JsonObject home(StandInServer.Request q, JsonObject user) {
        List<JsonObject> reports = scope(user);
        Times.Range r = range(q);
        int top = q.i("pageSize", 5);
        LocalDate today = LocalDate.now();
        JsonObject d = new JsonObject();
        Times.put(d, r, "startTime", "endTime");
        Metrics all = metrics(reports, r);
        d.addProperty("totalCommissionAmount", money(all.commission));
        d.addProperty("totalCommissionAmountConfirm", money(all.confirmed));
        String[][] periods = {{"currentMonthCommissionAmount", "CURR_MONTH"}, {"lastMonthCommissionAmount", "LAST_MONTH"},
                {"last3MonthAmount", "LAST_3_MONTH"}, {"currentYearAmount", "CURR_YEAR"}};
        for (String[] p : periods) {
            Metrics m = metrics(reports, Times.range(p[1], null, null));
            d.addProperty(p[0], money(m.commission));
            d.addProperty(p[0] + "Confirm", money(m.confirmed));
        }
        JsonArray projects = new JsonArray();
        for (Map.Entry<Integer, Metrics> e : top(group(reports, r, x -> x.get("estateId").getAsInt()), top)) {
            JsonObject o = new JsonObject();
            o.addProperty("estatename", str(s.find("estates", "id", e.getKey()), "name"));
            o.addProperty("commissionamount", e.getValue().commission);
            o.addProperty("comfirmCommissionAmount", e.getValue().confirmed);
            projects.add(o);
        }
        d.add("projectData", projects);
        JsonArray shops = new JsonArray();
        for (Map.Entry<Integer, Metrics> e : top(group(reports, r, this::shopOf), top)) {
            JsonObject o = new JsonObject();
            o.addProperty("org_name", str(s.org(e.getKey()), "name"));
            o.addProperty("commission_amount", e.getValue().commission);
            o.addProperty("comfirm_commission_amount", e.getValue().confirmed);
            shops.add(o);
        }
        d.add("shopData", shops);
        JsonArray agents = new JsonArray();
        for (Map.Entry<Integer, Metrics> e : top(group(reports, r, x -> x.get("agentId").getAsInt()), top)) {
            JsonObject o = new JsonObject();
            o.addProperty("agency_name", str(s.find("agents", "id", e.getKey()), "nickname"));
            o.addProperty("commission_amount", e.getValue().commission);
            o.addProperty("comfirm_commission_amount", e.getValue().confirmed);
            agents.add(o);
        }
        d.add("agencyData", agents);
        return ok(d);
    }

    private static <K> List<Map.Entry<K, Metrics>> top(List<Map.Entry<K, Metrics>> rows, int n) {
        return rows.subList(0, Math.min(n, rows.size()));
    }

    private static int pageNo(StandInServer.Request q) {
        return q.i("pageNo", q.i("page", 1));
    }

    // ---------------------------------------------------------------- estates

    JsonObject allEstate(StandInServer.Request q, JsonObject user) {
        List<JsonObject> reports = scope(user);
        Times.Range r = range(q);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Metrics> e : group(reports, r, x -> x.get("estateId").getAsInt())) {
            JsonObject o = new JsonObject();
            o.addProperty("estateid", "" + e.getKey());
            o.addProperty("estatename", str(s.find("estates", "id", e.getKey()), "name"));
            rows.add(compact(o, e.getValue(), rows.size() + 1));
        }
        return totals(q, rows, metrics(reports, r), r);
    }

    JsonObject oneEstate(StandInServer.Request q, JsonObject user) {
        int estateId = q.i("estateId", -1);
        List<JsonObject> reports = where(scope(user), "estateId", estateId);
        Times.Range r = range(q);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Metrics> e : group(reports, r, this::shopOf)) {
            JsonObject org = s.org(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("estateid", "" + estateId);
            o.addProperty("estatename", str(s.find("estates", "id", estateId), "name"));
            o.addProperty("orgid", "" + e.getKey());
            o.addProperty("org", str(org, "name"));
            o.addProperty("orgType", str(org, "type"));
            rows.add(compact(o, e.getValue(), rows.size() + 1));
        }
        return totals(q, rows, metrics(reports, r), r);
    }

    private JsonObject totals(StandInServer.Request q, List<JsonObject> rows, Metrics m, Times.Range r) {
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, pageNo(q), q.i("pageSize", 10)));
        d.addProperty("totalPerformance", money(m.commission));
        d.addProperty("totalComfirmCommissionAmount", money(m.confirmed));
        d.addProperty("totalSignCnt", "" + m.sign);
        d.addProperty("totalSignAmount", money(m.signAmt));
        Times.put(d, r, "startTime", "endTime");
        env.add("data", d);
        return env;
    }

    // ---------------------------------------------------------------- organisations

    /** The org's children (a store lists itself), each with the performance of everything below it. */
    JsonObject autoOrg(StandInServer.Request q, JsonObject user) {
        boolean child = !q.p("orgId").isEmpty();
        int orgId = child ? q.i("orgId", -1) : roleOrg(user);
        Set<Integer> scope = orgsUnder(roleOrg(user));
        if (!scope.contains(orgId)) {
            return StandInServer.fail(-3000, "无权查看该机构");
        }
        List<JsonObject> reports = reportsIn(orgsUnder(orgId));
        Times.Range r = range(q);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Metrics> e : group(reports, r, x -> branchOf(orgId, shopOf(x)))) {
            JsonObject org = s.org(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("org_id", e.getKey());
            o.addProperty("org_name", str(org, "name"));
            o.addProperty("org_type", str(org, "type"));
            o.addProperty("area_id", org.get("areaId").getAsInt());
            o.addProperty("area_name", str(org, "areaName"));
            rows.add(snake(o, e.getValue(), rows.size() + 1));
        }
        return child ? third(q, rows, metrics(reports, r), r) : second(q, rows, metrics(reports, r), r);
    }

    /** One store: its performance per estate. */
    JsonObject org(StandInServer.Request q, JsonObject user) {
        int orgId = q.i("orgId", -1);
        if (!orgsUnder(roleOrg(user)).contains(orgId)) {
            return StandInServer.fail(-3000, "无权查看该机构");
        }
        JsonObject org = s.org(orgId);
        List<JsonObject> reports = reportsIn(orgsUnder(orgId));
        Times.Range r = range(q);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Metrics> e : group(reports, r, x -> x.get("estateId").getAsInt())) {
            JsonObject o = new JsonObject();
            o.addProperty("org_id", orgId);
            o.addProperty("org_name", str(org, "name"));
            o.addProperty("estate_id", e.getKey());
            o.addProperty("estate_name", str(s.find("estates", "id", e.getKey()), "name"));
            o.addProperty("area_id", org.get("areaId").getAsInt());
            o.addProperty("area_name", str(org, "areaName"));
            rows.add(snake(o, e.getValue(), rows.size() + 1));
        }
        return third(q, rows, metrics(reports, r), r);
    }

    private JsonObject second(StandInServer.Request q, List<JsonObject> rows, Metrics m, Times.Range r) {
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, pageNo(q), q.i("pageSize", 10)));
        d.addProperty("morePage", env.get("hasMorePage").getAsInt());
        JsonObject all = new JsonObject();
        all.addProperty("commission_amount", money(m.commission));
        all.addProperty("comfirm_commission_amount", money(m.confirmed));
        d.add("all", all);
        Times.put(d, r, "startTime", "endTime");
        env.add("data", d);
        return env;
    }

    private JsonObject third(StandInServer.Request q, List<JsonObject> rows, Metrics m, Times.Range r) {
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, pageNo(q), q.i("pageSize", 10)));
        d.addProperty("morePage", env.get("hasMorePage").getAsInt());
        JsonObject all = snake(new JsonObject(), m, 0);
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            e.setValue(new com.google.gson.JsonPrimitive(e.getValue().getAsString()));
        }
        d.add("all", all);
        d.addProperty("allPerformance", money(m.confirmed));
        d.addProperty("signGross", "" + m.sign);
        d.addProperty("signMoney", money(m.signAmt));
        Times.put(d, r, "startDate", "endDate");
        env.add("data", d);
        return env;
    }

    // ---------------------------------------------------------------- agents

    JsonObject allAgency(StandInServer.Request q, JsonObject user) {
        List<JsonObject> reports = scope(user);
        Times.Range r = range(q);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Metrics> e : group(reports, r, x -> x.get("agentId").getAsInt())) {
            JsonObject a = s.find("agents", "id", e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("agency_id", "" + e.getKey());
            o.addProperty("agency_id_sub", "" + e.getKey());
            o.addProperty("agency_name", str(a, "nickname"));
            o.addProperty("employee_no", str(a, "employeeNo"));
            o.addProperty("mobile", str(a, "mobile"));
            o.addProperty("org", str(s.org(a.get("shopId").getAsInt()), "name"));
            rows.add(stringify(snake(o, e.getValue(), rows.size() + 1)));
        }
        return agencyTotals(q, rows, metrics(reports, r), r);
    }

    JsonObject oneAgency(StandInServer.Request q, JsonObject user) {
        int agentId = q.i("agencyId", -1);
        List<JsonObject> reports = where(scope(user), "agentId", agentId);
        Times.Range r = range(q);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Metrics> e : group(reports, r, x -> x.get("estateId").getAsInt())) {
            JsonObject o = new JsonObject();
            o.addProperty("estate_id", "" + e.getKey());
            o.addProperty("estate_name", str(s.find("estates", "id", e.getKey()), "name"));
            rows.add(stringify(snake(o, e.getValue(), rows.size() + 1)));
        }
        Metrics m = metrics(reports, r);
        JsonObject env = agencyTotals(q, rows, m, r);
        env.getAsJsonObject("data").addProperty("totalSignCnt", "" + m.sign);
        env.getAsJsonObject("data").addProperty("totalSignAmount", money(m.signAmt));
        return env;
    }

    private static JsonObject stringify(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            e.setValue(new com.google.gson.JsonPrimitive(e.getValue().getAsString()));
        }
        return o;
    }

    private JsonObject agencyTotals(StandInServer.Request q, List<JsonObject> rows, Metrics m, Times.Range r) {
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, pageNo(q), q.i("pageSize", 10)));
        d.addProperty("morePage", env.get("hasMorePage").getAsInt());
        d.addProperty("totalPerformance", money(m.commission));
        d.addProperty("totalPerformanceConfirm", money(m.confirmed));
        Times.put(d, r, "startTime", "endTime");
        env.add("data", d);
        return env;
    }

    // ---------------------------------------------------------------- exports

    JsonObject export(StandInServer.Request q, JsonObject user, String subject, JsonObject answer) {
        String emails = q.p("emails");
        if (emails.isEmpty() || !emails.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+(,[^@\\s]+@[^@\\s]+\\.[^@\\s]+)*")) {
            return StandInServer.fail(-1, "邮箱格式不正确");
        }
        if (answer.get("code").getAsInt() < 0) {
            return answer;
        }
        JsonElement d = answer.get("data");
        int rows = d.isJsonArray() ? d.getAsJsonArray().size()
                : d.getAsJsonObject().has("list") ? d.getAsJsonObject().getAsJsonArray("list").size() : 0;
        if (answer.has("page")) {
            rows = answer.getAsJsonObject("page").get("total").getAsInt();
        }
        for (String to : emails.split(",")) {
            s.sendMail(to, subject, rows);
        }
        return ok(null, "导出成功");
    }

    // ---------------------------------------------------------------- confirmed customers (qk_manager)

    JsonObject confirmCustomers(StandInServer.Request q, JsonObject user) {
        String[] nodeTimes = {"reportTime", "confirmTime", "visitTime", "rowcardTime", "subscribeTime", "signTime",
                "unsignTime", "unsubscribeTime", "unrowcardTime"};
        int node = q.i("bizNode", -1);
        String timeKey = node >= -1 && node <= 7 ? nodeTimes[node + 1] : "reportTime";
        Times.Range r = range(q);
        String city = q.p("searchCityId");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> reports = s.rows("reports");
        reports.sort(Comparator.comparing((JsonObject x) -> str(x, "reportTime")).reversed());
        for (JsonObject x : reports) {
            JsonObject estate = s.find("estates", "id", x.get("estateId").getAsInt());
            JsonObject cust = s.find("customers", "id", x.get("customerId").getAsInt());
            JsonObject agent = s.find("agents", "id", x.get("agentId").getAsInt());
            JsonObject shop = s.org(agent.get("shopId").getAsInt());
            if (city.matches("\\d+") && estate.get("cityId").getAsInt() != Integer.parseInt(city)) {
                continue;
            }
            if (!q.p("timeType").isEmpty() && !r.has(str(x, timeKey))) {
                continue;
            }
            String state = state(x);
            String biz = q.params.containsKey("customerNode") ? q.p("customerNode") : "8";
            if (!biz.equals("8") && !biz.equals(state)) {
                continue;
            }
            if (!str(estate, "name").contains(q.p("estateName")) || !str(x, "confirmUserName").contains(q.p("confirmUserName"))
                    || !str(cust, "name").contains(q.p("custName")) || !str(cust, "mobile").contains(q.p("custMobile"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("rownum", rows.size() + 1);
            o.addProperty("recod_id", "" + x.get("id").getAsInt());
            o.addProperty("cust_profile_id", cust.get("id").getAsInt());
            o.addProperty("cust_profile_name", str(cust, "name"));
            o.addProperty("cust_profile_gender", cust.get("gender").getAsInt() == 1 ? "男" : "女");
            o.addProperty("cust_mobile", str(cust, "mobile"));
            o.addProperty("customer_profile_source", source(str(cust, "sourceType")));
            o.addProperty("estate_id", estate.get("id").getAsInt());
            o.addProperty("estate_name", str(estate, "name"));
            o.addProperty("estate_area_name", city(estate.get("cityId").getAsInt()));
            o.addProperty("agency_id", agent.get("id").getAsInt());
            o.addProperty("agency_name", str(agent, "nickname"));
            o.addProperty("agency_mobile", str(agent, "mobile"));
            o.addProperty("agency_employee_no", str(agent, "employeeNo"));
            o.addProperty("agency_shop_id", shop.get("id").getAsInt());
            o.addProperty("agency_shop_name", str(shop, "name"));
            o.addProperty("agency_org_name", str(s.org(1), "name"));
            o.addProperty("confirm_user_name", str(x, "confirmUserName"));
            o.addProperty("recod_time", str(x, "reportTime"));
            o.addProperty("confirm_time", str(x, "confirmTime"));
            o.addProperty("guide_time", str(x, "visitTime"));
            o.addProperty("rowcard_time", str(x, "rowcardTime"));
            o.addProperty("subscribe_time", str(x, "subscribeTime"));
            o.addProperty("subscribe_amount", money(dbl(x, "subscribeAmount")));
            o.addProperty("sign_time", str(x, "signTime"));
            o.addProperty("sign_amount", money(dbl(x, "signAmount")));
            o.addProperty("sign_commission", money(dbl(x, "commission")));
            o.addProperty("room_no", str(x, "roomNo"));
            o.addProperty("sale_area", money(dbl(x, "saleArea")));
            String[] stateNames = {"已确客", "已带看", "已认筹", "已认购", "已签约"};
            String stateName = state.isEmpty() ? "未确客" : stateNames[Integer.parseInt(state)];
            o.addProperty("opt_type", stateName);
            o.addProperty("bcc_opt_type", stateName);
            o.addProperty("guide_id", str(x, "visitTime").isEmpty() ? 0 : x.get("id").getAsInt());
            o.addProperty("guide_state", str(x, "visitTime").isEmpty() ? "未带看" : "已带看");
            o.addProperty("guide_state_agency", str(x, "visitTime").isEmpty() ? "未带看" : "已带看");
            o.addProperty("recod_status", str(x, "confirmTime").isEmpty() ? "未确客" : "已确客");
            o.addProperty("recod_confirm_user", str(x, "confirmUserName"));
            o.addProperty("agency_belong_org", str(s.org(shop.get("parentId").getAsInt()), "name"));
            o.addProperty("sales_phase", estate.has("salesPhaseName") ? str(estate, "salesPhaseName") : "在售");
            o.addProperty("sale_price", dbl(x, "saleArea") == 0 ? "" : money(Math.round(dbl(x, "signAmount") > 0
                    ? dbl(x, "signAmount") / dbl(x, "saleArea") : dbl(x, "subscribeAmount") / dbl(x, "saleArea"))));
            o.addProperty("subscribe_create_time", str(x, "subscribeTime"));
            o.addProperty("subscribe_commission", money(str(x, "signTime").isEmpty() ? dbl(x, "commission") : 0));
            o.addProperty("sign_create_time", str(x, "signTime"));
            o.addProperty("shop_del_flag", "否");
            o.addProperty("rowcard_unrow_flag", str(x, "rowcardTime").isEmpty() ? "" : "否");
            rows.add(o);
        }
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, q.i("pageNo", 1), q.i("pageSize", 15)));
        JsonObject all = new JsonObject();
        all.addProperty("total", rows.size());
        d.add("all", all);
        env.add("data", d);
        return env;
    }

    /** customerNode state: "" not confirmed, 0 confirmed, 1 visited, 2 row card, 3 subscribed, 4 signed. */
    static String state(JsonObject x) {
        if (str(x, "confirmTime").isEmpty()) {
            return "";
        }
        String[] keys = {"signTime", "subscribeTime", "rowcardTime", "visitTime"};
        for (int i = 0; i < keys.length; i++) {
            if (!str(x, keys[i]).isEmpty()) {
                return "" + (4 - i);
            }
        }
        return "0";
    }

    String source(String code) {
        JsonObject t = s.find("sourceTypes", "code", code);
        return t == null ? "" : str(t, "label");
    }

    String city(int id) {
        JsonObject c = s.find("cities", "id", id);
        return c == null ? "" : str(c, "name");
    }

    // ---------------------------------------------------------------- customer sources

    private Times.Range sourceRange(StandInServer.Request q) {
        return Times.range(q.p("dateType"), q.p("startTime"), q.p("endTime"));
    }

    /** A store manager's rows are the store's agents (CustomFromTotalActivity heads them 经纪人); orgId then names an agent. */
    private boolean byAgent(JsonObject user) {
        return "agency_shop".equals(str(s.org(roleOrg(user)), "type"));
    }

    private List<JsonObject> sourceReports(StandInServer.Request q, JsonObject user, Times.Range r) {
        boolean agent = byAgent(user) && !q.p("orgId").isEmpty();
        Set<Integer> orgs = q.p("orgId").isEmpty() || agent ? orgsUnder(roleOrg(user)) : orgsUnder(q.i("orgId", -1));
        orgs.retainAll(orgsUnder(roleOrg(user)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : reportsIn(orgs)) {
            if (r.has(str(x, "reportTime")) && (!agent || x.get("agentId").getAsInt() == q.i("orgId", -1))) {
                out.add(x);
            }
        }
        return out;
    }

    JsonObject sourceTotal(StandInServer.Request q, JsonObject user) {
        Times.Range r = sourceRange(q);
        List<JsonObject> reports = sourceReports(q, user, r);
        boolean agent = byAgent(user);
        Map<Integer, Integer> byShop = new LinkedHashMap<>();
        for (JsonObject org : agent ? agentsIn(orgsUnder(roleOrg(user))) : s.rows("orgs")) {
            if (agent || "agency_shop".equals(str(org, "type")) && orgsUnder(roleOrg(user)).contains(org.get("id").getAsInt())) {
                byShop.put(org.get("id").getAsInt(), 0);
            }
        }
        for (JsonObject x : reports) {
            byShop.merge(agent ? x.get("agentId").getAsInt() : shopOf(x), 1, Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : byShop.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("org_id", "" + e.getKey());
            o.addProperty("org_name", agent ? str(s.find("agents", "id", e.getKey()), "nickname") : str(s.org(e.getKey()), "name"));
            o.addProperty("total_count", "" + e.getValue());
            rows.add(o);
        }
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, q.i("pageNo", 1), q.i("pageSize", 10)));
        JsonObject all = new JsonObject();
        all.addProperty("org_id", "");
        all.addProperty("org_name", "合计");
        all.addProperty("total_count", "" + reports.size());
        d.add("all", all);
        Times.put(d, r, "startTime", "endTime");
        env.add("data", d);
        return env;
    }

    JsonObject sources(StandInServer.Request q, JsonObject user) {
        Times.Range r = sourceRange(q);
        List<JsonObject> reports = sourceReports(q, user, r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.rows("sourceTypes")) {
            int n = 0;
            for (JsonObject x : reports) {
                if (str(s.find("customers", "id", x.get("customerId").getAsInt()), "sourceType").equals(str(t, "code"))) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("source_type", str(t, "code"));
            o.addProperty("label", str(t, "label"));
            o.addProperty("total_count", "" + n);
            o.addProperty("count_ratio", rate(n, reports.size()));
            rows.add(o);
        }
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, q.i("pageNo", 1), q.i("pageSize", 10)));
        Times.put(d, r, "startTime", "endTime");
        env.add("data", d);
        return env;
    }

    JsonObject sourceCustomers(StandInServer.Request q, JsonObject user) {
        Times.Range r = sourceRange(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : sourceReports(q, user, r)) {
            JsonObject cust = s.find("customers", "id", x.get("customerId").getAsInt());
            if (!q.p("sourceType").isEmpty() && !q.p("sourceType").equals(str(cust, "sourceType"))) {
                continue;
            }
            if (!str(cust, "name").contains(q.p("name")) && !str(cust, "mobile").contains(q.p("name"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("cust_name", str(cust, "name"));
            o.addProperty("cust_mobile", str(cust, "mobile"));
            o.addProperty("estate_name", str(s.find("estates", "id", x.get("estateId").getAsInt()), "name"));
            o.addProperty("biz_recd_time", str(x, "reportTime"));
            rows.add(o);
        }
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, q.i("pageNo", 1), q.i("pageSize", 10)));
        Times.put(d, r, "startTime", "endTime");
        env.add("data", d);
        return env;
    }
}
