// Part of StandInServer, a small stand-in of the app's backend server for tests and the start command
// (java -cp <test classes>:<gson jar> com.evmeren.enterprice.server.StandInServer <port>).
// The requests of a signed-in user: profile, messages, notices, estates, agents, customers, statistics.
package com.evmeren.enterprice.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.evmeren.enterprice.server.StandInServer.dbl;
import static com.evmeren.enterprice.server.StandInServer.fail;
import static com.evmeren.enterprice.server.StandInServer.ok;
import static com.evmeren.enterprice.server.StandInServer.paged;
import static com.evmeren.enterprice.server.StandInServer.str;

final class Routes {

    static final int MAX_TOP = 15;

    private static final String B = "/api/enterprise/";
    /** The paths route() answers; any other path is unknown and answers 404, before the token check. */
    static final Set<String> PATHS = new HashSet<>(Arrays.asList("/userinfo", "/logout", "/doSelectRole",
            B + "user/uploadHeadPic", B + "feedback/save", "/api/sysmsg/unReadCntByMsgType", "/api/sysmsg/listByMsgType",
            "/api/sysmsg/readallByMsgType", "/api/sysmsg/delete", "/api/sysmsg/read", "/api/sysmsg/msgDescription",
            "/api/sysmsg/viewSendHistoryMsg", "/api/sysmsg/listHistory", "/api/sysmsg/deleteHistoryMsg", "/api/push/message",
            B + "PushNoticeApi/selectAllAgency", B + "PushNoticeApi/sendNoticeToAgency", B + "homePage",
            B + "statisticEstateApi/statisticAllEstate", B + "statisticEstateApi/statisticAllEstateExport",
            B + "statisticEstateApi/statisticOneEstate", B + "statisticEstateApi/statisticOneEstateExport",
            B + "statisticOrgApi/statisticAutoOrg", B + "statisticOrgApi/statisticAutoOrgExcel", B + "statisticOrgApi/statisticOrg",
            B + "statisticOrgApi/statisticOrgExport", B + "statisticAgencyApi/statisticAllAgency",
            B + "statisticAgencyApi/statisticAllAgencyExport", B + "statisticAgencyApi/statisticOneAgencyByAgencyId",
            B + "statisticAgencyApi/statisticOneAgencyByAgencyIdExport", "/pc/statistic/statisticConfirmCustomer/getConfirmCustomerList",
            "/pc/statistic/statisticConfirmCustomer/getApiConfirmCustomerExport", "/pc/sysarea/privilegeAreas",
            B + "customerSource/total", B + "customerSource/sources", B + "customerSource/customers",
            B + "estate/getDistrictAndFeatureTags", B + "estate/findEstateList", B + "estate/findLikeName", B + "estate/getEstateDetail",
            B + "estate/findEstateDetail", B + "estate/top", B + "estate/cancelTop", B + "estate/confirmBuilding",
            B + "changeShop/list", B + "changeShop/save", B + "agency/list", B + "agency/leave", B + "agency/clientList",
            B + "agency/allocClient", B + "agency/houseOfReport", B + "agency/scoreList", B + "customer/list",
            B + "customer/followRecords", B + "customer/saveFollow"));

    private final StandInServer s;
    private final StandInServer.Request q;
    private final JsonObject user;
    private final Stats st;

    private Routes(StandInServer s, StandInServer.Request q, JsonObject user) {
        this.s = s;
        this.q = q;
        this.user = user;
        this.st = s.stats;
    }

    /** The answer to a request of a signed-in user, or null for an unknown path. */
    static Object answer(StandInServer s, StandInServer.Request q, JsonObject user) {
        return new Routes(s, q, user).route();
    }

    private Object route() {
        switch (q.path) {
            // account
            case "/userinfo":
                return ok(s.userInfo(user, q.token));
            case "/logout":
                s.tokens.remove(q.token);
                return ok(null, "退出成功");
            case "/doSelectRole":
                return selectRole();
            case B + "user/uploadHeadPic":
                return uploadHeadPic();
            case B + "feedback/save":
                return feedback();
            // messages
            case "/api/sysmsg/unReadCntByMsgType": {
                JsonObject d = new JsonObject();
                d.addProperty("unreadCnt", unread(types(q.p("msgType"))));
                return ok(d);
            }
            case "/api/sysmsg/listByMsgType":
                return listByMsgType();
            case "/api/sysmsg/readallByMsgType":
                for (JsonObject m : messages(types(q.p("msgType")))) {
                    m.addProperty("readed", "1");
                }
                return ok(null, "操作成功");
            case "/api/sysmsg/delete":
                return message(m -> m.addProperty("deleted", true), "删除成功");
            case "/api/sysmsg/read":
                return message(m -> m.addProperty("readed", "1"), "操作成功");
            case "/api/sysmsg/msgDescription":
                return message(m -> { }, "");
            case "/api/sysmsg/viewSendHistoryMsg":
                return sentNotice(false);
            case "/api/sysmsg/listHistory":
                return listHistory();
            case "/api/sysmsg/deleteHistoryMsg":
                return sentNotice(true);
            case "/api/push/message":
                return ok(null, "操作成功");
            case B + "PushNoticeApi/selectAllAgency":
                return receivers();
            case B + "PushNoticeApi/sendNoticeToAgency":
                return sendNotice();
            // statistics
            case B + "homePage":
                return st.home(q, user);
            case B + "statisticEstateApi/statisticAllEstate":
                return st.allEstate(q, user);
            case B + "statisticEstateApi/statisticAllEstateExport":
                return st.export(q, user, "楼盘业绩统计", st.allEstate(all(), user));
            case B + "statisticEstateApi/statisticOneEstate":
                return st.oneEstate(q, user);
            case B + "statisticEstateApi/statisticOneEstateExport":
                return st.export(q, user, "单楼盘业绩统计", st.oneEstate(all(), user));
            case B + "statisticOrgApi/statisticAutoOrg":
                return st.autoOrg(q, user);
            case B + "statisticOrgApi/statisticAutoOrgExcel":
                return st.export(q, user, "机构业绩统计", st.autoOrg(all(), user));
            case B + "statisticOrgApi/statisticOrg":
                return st.org(q, user);
            case B + "statisticOrgApi/statisticOrgExport":
                return st.export(q, user, "门店业绩统计", st.org(all(), user));
            case B + "statisticAgencyApi/statisticAllAgency":
                return st.allAgency(q, user);
            case B + "statisticAgencyApi/statisticAllAgencyExport":
                return st.export(q, user, "经纪人业绩统计", st.allAgency(all(), user));
            case B + "statisticAgencyApi/statisticOneAgencyByAgencyId":
                return st.oneAgency(q, user);
            case B + "statisticAgencyApi/statisticOneAgencyByAgencyIdExport":
                return st.export(q, user, "单经纪人业绩统计", st.oneAgency(all(), user));
            case "/pc/statistic/statisticConfirmCustomer/getConfirmCustomerList":
                return st.confirmCustomers(q, user);
            case "/pc/statistic/statisticConfirmCustomer/getApiConfirmCustomerExport":
                return st.export(q, user, "确客统计", st.confirmCustomers(all(), user));
            case "/pc/sysarea/privilegeAreas":
                return ok(s.db.getAsJsonArray("privilegeAreas").deepCopy());
            case B + "customerSource/total":
                return st.sourceTotal(q, user);
            case B + "customerSource/sources":
                return st.sources(q, user);
            case B + "customerSource/customers":
                return st.sourceCustomers(q, user);
            // estates
            case B + "estate/getDistrictAndFeatureTags":
                return featureTags();
            case B + "estate/findEstateList":
                return findEstateList();
            case B + "estate/findLikeName": {
                JsonArray names = new JsonArray();
                for (JsonObject e : s.rows("estates")) {
                    if (!q.p("name").isEmpty() && (str(e, "name").contains(q.p("name")) || str(e, "alias").contains(q.p("name")))) {
                        names.add(str(e, "name"));
                    }
                }
                return ok(names);
            }
            case B + "estate/getEstateDetail":
                return estateDetail();
            case B + "estate/findEstateDetail":
                return oldEstateDetail();
            case B + "estate/top":
                return top(true);
            case B + "estate/cancelTop":
                return top(false);
            case B + "estate/confirmBuilding":
                return confirmBuilding();
            // agents and customers
            case B + "changeShop/list":
                return changeShopList();
            case B + "changeShop/save":
                return changeShopSave(q.p("recordId"), q.p("status"), q.p("content"));
            case B + "agency/list":
                return agencyList();
            case B + "agency/leave":
                return agencyLeave();
            case B + "agency/clientList":
                return clientList();
            case B + "agency/allocClient":
                return allocClient();
            case B + "agency/houseOfReport":
                return houseOfReport();
            case B + "agency/scoreList":
                return scoreList();
            case B + "customer/list":
                return customerList();
            case B + "customer/followRecords":
                return followRecords();
            case B + "customer/saveFollow":
                return saveFollow();
            default:
                return null;
        }
    }

    /** The same request without paging, for the exports (every row goes in the mail). */
    private StandInServer.Request all() {
        StandInServer.Request r = new StandInServer.Request();
        r.path = q.path;
        r.token = q.token;
        r.params.putAll(q.params);
        r.params.put("pageNo", "1");
        r.params.put("page", "1");
        r.params.put("pageSize", "100000");
        return r;
    }

    private JsonObject role() {
        return s.role(user);
    }

    private int uid() {
        return user.get("id").getAsInt();
    }

    // ---------------------------------------------------------------- account

    private JsonObject selectRole() {
        int roleId = q.i("roleId", -1);
        for (JsonElement id : user.getAsJsonArray("roleIds")) {
            if (id.getAsInt() == roleId) {
                user.addProperty("roleId", roleId);
                return ok(null, "切换成功");
            }
        }
        return fail(-1, "无此角色");
    }

    private JsonObject uploadHeadPic() {
        byte[] file = q.files.get("file");
        if (file == null || file.length == 0) {
            return fail(-1, "请选择头像图片");
        }
        JsonArray uploads = s.db.getAsJsonArray("uploads");
        String url = s.storeFile("/files/head/" + uid() + "-" + (uploads.size() + 1) + ".png", file);
        JsonObject up = new JsonObject();
        up.addProperty("userId", uid());
        up.addProperty("url", url);
        up.addProperty("size", file.length);
        uploads.add(up);
        user.addProperty("headPic", url);
        JsonObject d = new JsonObject();
        d.addProperty("headPic", url);
        d.addProperty("url", url);
        return ok(d, "头像上传成功");
    }

    private JsonObject feedback() {
        if (q.p("content").isEmpty()) {
            return fail(-1, "请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", uid());
        f.addProperty("content", q.p("content"));
        f.addProperty("images", q.files.size());
        f.addProperty("createTime", Times.now());
        s.db.getAsJsonArray("feedbacks").add(f);
        return ok(null, "提交成功");
    }

    // ---------------------------------------------------------------- messages

    private static Set<Integer> types(String csv) {
        Set<Integer> out = new HashSet<>();
        for (String t : csv.split(",")) {
            if (t.trim().matches("\\d+")) {
                out.add(Integer.parseInt(t.trim()));
            }
        }
        return out;
    }

    private List<JsonObject> messages(Set<Integer> types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.rows("messages")) {
            if (m.get("userId").getAsInt() == uid() && types.contains(m.get("msgType").getAsInt())
                    && !(m.has("deleted") && m.get("deleted").getAsBoolean())) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
        return out;
    }

    private int unread(Set<Integer> types) {
        int n = 0;
        for (JsonObject m : messages(types)) {
            if ("0".equals(str(m, "readed"))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject listBean(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.get("id").getAsInt());
        o.addProperty("readed", str(m, "readed"));
        o.addProperty("title", str(m, "title"));
        o.addProperty("content", str(m, "content"));
        o.addProperty("createTime", str(m, "createTime"));
        o.addProperty("updateTime", m.has("updateTime") ? str(m, "updateTime") : str(m, "createTime"));
        o.addProperty("msgType", m.get("msgType").getAsInt());
        o.addProperty("groupTag", str(m, "groupTag"));
        return o;
    }

    private JsonObject listByMsgType() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(types(q.p("msgType")))) {
            rows.add(listBean(m));
        }
        JsonObject env = ok(null);
        JsonObject d = new JsonObject();
        d.add("list", StandInServer.page(env, rows, q.i("pageNo", 1), q.i("pageSize", 10)));
        d.addProperty("noticeUnReadCnt", unread(types("1")));
        d.addProperty("sysMsgUnReadCnt", unread(types("2,4")));
        env.add("data", d);
        return env;
    }

    private JsonObject message(java.util.function.Consumer<JsonObject> change, String msg) {
        JsonObject m = s.find("messages", "id", q.p("msgId"));
        if (m == null || m.get("userId").getAsInt() != uid() || (m.has("deleted") && m.get("deleted").getAsBoolean())) {
            return fail(-1, "消息不存在");
        }
        change.accept(m);
        JsonObject d = new JsonObject();
        d.addProperty("id", m.get("id").getAsInt());
        d.addProperty("title", str(m, "title"));
        d.addProperty("content", str(m, "content"));
        d.addProperty("createTime", str(m, "createTime"));
        d.addProperty("create_time", str(m, "createTime"));
        d.addProperty("orgName", str(m, "orgName"));
        d.addProperty("senduser", str(m, "senduser"));
        d.addProperty("toUser", str(user, "nickname"));
        return ok(d, msg);
    }

    private List<JsonObject> sentNotices() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : s.rows("sentNotices")) {
            if (n.get("userId").getAsInt() == uid() && !(n.has("deleted") && n.get("deleted").getAsBoolean())) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparing((JsonObject n) -> str(n, "createTime")).reversed());
        return out;
    }

    private JsonObject listHistory() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : sentNotices()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", rows.size() + 1);
            o.addProperty("readed", "1");
            o.addProperty("title", str(n, "title"));
            o.addProperty("content", str(n, "content"));
            o.addProperty("createTime", str(n, "createTime"));
            o.addProperty("updateTime", str(n, "createTime"));
            o.addProperty("msgType", 3);
            o.addProperty("groupTag", str(n, "groupTag"));
            rows.add(o);
        }
        return paged(rows, q.i("pageNo", 1), q.i("pageSize", 10));
    }

    private JsonObject sentNotice(boolean delete) {
        JsonObject n = null;
        for (JsonObject x : sentNotices()) {
            if (str(x, "groupTag").equals(q.p("groupTag"))) {
                n = x;
            }
        }
        if (n == null) {
            return fail(-1, "公告不存在");
        }
        if (delete) {
            n.addProperty("deleted", true);
            return ok(null, "删除成功");
        }
        List<String> names = new ArrayList<>();
        for (JsonElement id : n.getAsJsonArray("agentIds")) {
            JsonObject a = s.find("agents", "id", id.getAsInt());
            if (a != null) {
                names.add(str(a, "nickname"));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", str(n, "title"));
        d.addProperty("content", str(n, "content"));
        d.addProperty("create_time", str(n, "createTime"));
        d.addProperty("createTime", str(n, "createTime"));
        d.addProperty("orgName", str(s.org(role().get("orgId").getAsInt()), "name"));
        d.addProperty("senduser", str(user, "nickname"));
        d.addProperty("toUser", String.join(",", names));
        return ok(d);
    }

    private List<JsonObject> agentsOnJob() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.agentsIn(st.orgsUnder(role().get("orgId").getAsInt()))) {
            if ("0".equals(str(a, "status"))) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject receivers() {
        JsonArray list = new JsonArray();
        for (JsonObject a : agentsOnJob()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.get("id").getAsInt());
            o.addProperty("nickname", str(a, "nickname"));
            o.addProperty("checked", false);
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject sendNotice() {
        String title = q.p("noticeTitle");
        String content = q.p("noticeContent");
        if (title.isEmpty() || content.isEmpty()) {
            return fail(-1, "标题和内容不能为空");
        }
        if (title.length() > 20 || content.length() > 200) {
            return fail(-1, "标题最多20字，内容最多200字");
        }
        List<JsonObject> onJob = agentsOnJob();
        JsonArray to = new JsonArray();
        for (JsonObject a : onJob) {
            if (q.p("agencyIds").isEmpty() || Arrays.asList(q.p("agencyIds").split(",")).contains(str(a, "id"))) {
                to.add(a.get("id").getAsInt());
            }
        }
        if (to.size() == 0) {
            return fail(-1, "没有可接收公告的经纪人");
        }
        JsonObject n = new JsonObject();
        n.addProperty("groupTag", "G" + (s.db.getAsJsonArray("sentNotices").size() + 1) + "-" + System.currentTimeMillis());
        n.addProperty("userId", uid());
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("createTime", Times.now());
        n.add("agentIds", to);
        s.db.getAsJsonArray("sentNotices").add(n);
        return ok(null, "发送成功");
    }

    // ---------------------------------------------------------------- estates

    private JsonObject featureTags() {
        JsonObject d = new JsonObject();
        JsonObject feature = new JsonObject();
        feature.add("sysDics", s.db.getAsJsonArray("featureTags").deepCopy());
        d.add("feature", feature);
        d.add("city", s.db.getAsJsonArray("cities").deepCopy());
        d.add("shopLevelMap", s.db.getAsJsonArray("shopLevelMap").deepCopy());
        d.add("businessLevelMap", s.db.getAsJsonArray("businessLevelMap").deepCopy());
        d.add("sortLevelMap", s.db.getAsJsonArray("sortLevelMap").deepCopy());
        return ok(d);
    }

    private List<Integer> pinned() {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("topEstates")) {
            out.add(e.getAsInt());
        }
        return out;
    }

    private String district(JsonObject e) {
        for (JsonObject c : s.rows("cities")) {
            for (JsonElement d : c.getAsJsonArray("districtList")) {
                if (d.getAsJsonObject().get("id").getAsInt() == e.get("districtId").getAsInt()) {
                    return str(d.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    private String featureNames(JsonObject e) {
        List<String> names = new ArrayList<>();
        if (e.has("featureTags")) {
            for (JsonElement id : e.getAsJsonArray("featureTags")) {
                names.add(str(s.find("featureTags", "id", id.getAsInt()), "label"));
            }
        }
        return String.join(",", names);
    }

    private JsonObject houseListBean(JsonObject e) {
        List<JsonObject> reports = Stats.where(s.rows("reports"), "estateId", e.get("id").getAsInt());
        List<JsonObject> mine = Stats.where(st.scope(user), "estateId", e.get("id").getAsInt());
        Times.Range ever = new Times.Range(null, null);
        Stats.Metrics m = Stats.metrics(reports, ever);
        Stats.Metrics o = Stats.metrics(mine, ever);
        JsonObject b = new JsonObject();
        b.addProperty("id", e.get("id").getAsInt());
        b.addProperty("name", str(e, "name"));
        b.addProperty("url", str(e, "pathUrl").isEmpty() ? "http://service.example/files/estate/" + e.get("id").getAsInt() + ".jpg" : str(e, "pathUrl"));
        b.addProperty("cityId", "" + e.get("cityId").getAsInt());
        b.addProperty("city_name", st.city(e.get("cityId").getAsInt()));
        b.addProperty("districtName", district(e));
        b.addProperty("address", str(e, "address"));
        b.addProperty("latitude", dbl(e, "latitude"));
        b.addProperty("longitude", dbl(e, "longitude"));
        b.addProperty("distance", "");
        b.addProperty("price", str(e, "price"));
        b.addProperty("priceLabel", str(e, "priceLabel"));
        b.addProperty("priceValue", str(e, "priceValue"));
        b.addProperty("avgPrice", dbl(e, "avgPrice"));
        b.addProperty("featureTag", featureNames(e));
        b.addProperty("status", str(e, "status"));
        b.addProperty("isTop", pinned().contains(e.get("id").getAsInt()) ? "1" : "0");
        b.addProperty("videoNum", e.has("videos") ? e.getAsJsonArray("videos").size() : (int) dbl(e, "videoNum"));
        b.addProperty("recommendationNum", m.recod);
        b.addProperty("visitNum", m.guide);
        b.addProperty("signNum", m.sign);
        b.addProperty("orgRecommendationNum", o.recod);
        b.addProperty("orgVisitNum", o.guide);
        b.addProperty("orgSignNum", o.sign);
        b.addProperty("signAmount", Stats.money(m.signAmt));
        b.addProperty("customerTelType", e.has("customerTelType") ? str(e, "customerTelType") : "1");
        return b;
    }

    private JsonObject findEstateList() {
        List<JsonObject> rows = new ArrayList<>();
        List<Integer> pinned = pinned();
        List<JsonObject> estates = s.rows("estates");
        for (JsonObject e : estates) {
            if (!q.p("name").isEmpty() && !str(e, "name").contains(q.p("name")) && !str(e, "alias").contains(q.p("name"))) {
                continue;
            }
            if (!q.p("cityId").isEmpty() && !q.p("cityId").equals(str(e, "cityId"))) {
                continue;
            }
            if (!q.p("districtId").isEmpty() && !q.p("districtId").equals(str(e, "districtId"))) {
                continue;
            }
            if (!q.p("featureId").isEmpty() && !featureIds(e).contains(q.p("featureId"))) {
                continue;
            }
            if (!q.p("shopLevel").isEmpty() && !q.p("shopLevel").equals(str(e, "shopLevel"))) {
                continue;
            }
            if (!q.p("businessLevel").isEmpty() && !q.p("businessLevel").equals(str(e, "businessLevel"))) {
                continue;
            }
            rows.add(houseListBean(e));
        }
        Comparator<JsonObject> order = Comparator.comparingInt(b -> {
            int i = pinned.indexOf(b.get("id").getAsInt());
            return i < 0 ? Integer.MAX_VALUE : pinned.size() - i; // the last pinned comes first
        });
        switch (q.p("sortLevel")) {
            case "price_asc":
                order = order.thenComparingDouble(b -> b.get("avgPrice").getAsDouble());
                break;
            case "price_desc":
                order = order.thenComparingDouble(b -> -b.get("avgPrice").getAsDouble());
                break;
            case "sign_desc":
                order = order.thenComparingInt(b -> -b.get("signNum").getAsInt());
                break;
            default:
                order = order.thenComparingInt(b -> b.get("id").getAsInt());
        }
        rows.sort(order);
        return paged(rows, q.i("pageNo", 1), q.i("pageSize", 10));
    }

    private Set<String> featureIds(JsonObject e) {
        Set<String> out = new HashSet<>();
        if (e.has("featureTags")) {
            for (JsonElement id : e.getAsJsonArray("featureTags")) {
                out.add(str(s.find("featureTags", "id", id.getAsInt()), "code"));
            }
        }
        return out;
    }

    private JsonObject top(boolean pin) {
        int id = q.i("estateId", -1);
        if (s.find("estates", "id", id) == null) {
            return fail(-1, "楼盘不存在");
        }
        JsonArray tops = user.getAsJsonArray("topEstates");
        tops.remove(new JsonPrimitive(id));
        if (pin) {
            if (tops.size() >= MAX_TOP) {
                return fail(-1, "最多可置顶15个楼盘");
            }
            tops.add(id);
            return ok(null, "置顶成功");
        }
        return ok(null, "已取消置顶");
    }

    private static final String[] DETAIL_TEXT = {"alias", "acreageType", "builtUpArea", "buyHouseBudget", "buyHouseDemand",
            "commissionBegin", "commissionEnd", "commissionStandard", "customerGenera", "customerLiveArea", "customerVisteRule",
            "customerWorkArea", "dealStandar", "decorationType", "description", "developerName", "effectiveType", "estateSell",
            "expandSkills", "greeningRatio", "landArea", "license", "mainCustomer", "openDiscTime", "parkingProportion",
            "parkingSeat", "priceDesc", "priceFirst", "priceTotal", "propertyCompanyName", "propertyFee",
            "propertyRightDeadline", "propertyType", "proxyEndTime", "proxyStartTime", "recordEffectiveTime", "roomNumber",
            "saleRoomNumber", "signBuildingNumber", "soughtTime", "volumeRatio"};

    /** bean.building.BuildingDetailBean: the estate's own fields, its rules and the defaults of the rules. */
    private JsonObject estateBean(JsonObject e) {
        JsonObject d = e.has("detail") ? e.getAsJsonObject("detail") : new JsonObject();
        JsonObject b = new JsonObject();
        b.addProperty("id", e.get("id").getAsInt());
        b.addProperty("name", str(e, "name"));
        b.addProperty("address", str(e, "address"));
        b.addProperty("latitude", dbl(e, "latitude"));
        b.addProperty("longitude", dbl(e, "longitude"));
        b.addProperty("price", str(e, "price"));
        b.addProperty("district", district(e));
        b.addProperty("plate", str(e, "plate"));
        b.addProperty("pathUrl", houseListBean(e).get("url").getAsString());
        b.addProperty("featureTag", featureNames(e));
        b.addProperty("customerTelType", e.has("customerTelType") ? str(e, "customerTelType") : "1");
        for (String k : DETAIL_TEXT) {
            b.addProperty(k, d.has(k) ? str(d, k) : k.equals("alias") ? str(e, "alias") : "");
        }
        String[][] codes = {{"commissionType", "0"}, {"lookoverRule", "0"}, {"customerProtectTerm", "0"},
                {"customerVisitEnable", "0"}, {"recordEffectiveType", "0"}};
        for (String[] c : codes) {
            b.addProperty(c[0], d.has(c[0]) ? str(d, c[0]) : c[1]);
        }
        return b;
    }

    private static JsonArray list(JsonObject e, String key) {
        return e.has(key) ? e.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    private JsonObject estateDetail() {
        JsonObject e = s.find("estates", "id", q.p("estateId"));
        if (e == null) {
            return fail(-1, "楼盘不存在");
        }
        JsonObject list = houseListBean(e);
        JsonObject d = new JsonObject();
        d.addProperty("id", e.get("id").getAsInt());
        d.addProperty("name", str(e, "name"));
        d.addProperty("cityId", "" + e.get("cityId").getAsInt());
        d.addProperty("salesPhaseName", e.has("salesPhaseName") ? str(e, "salesPhaseName") : "finished".equals(str(e, "status")) ? "售罄" : "在售");
        d.addProperty("avgPrice", dbl(e, "avgPrice"));
        d.addProperty("minPrice", str(e, "minPrice"));
        for (String k : new String[]{"isNew", "isHot", "isSpecialPrice"}) {
            d.addProperty(k, e.has(k) ? str(e, k) : "0");
        }
        d.addProperty("saleAreaSegment", str(e, "saleAreaSegment"));
        d.addProperty("bedroomSegment", str(e, "bedroomSegment"));
        d.addProperty("onsellHouseCount", str(e, "onsellHouseCount"));
        d.addProperty("shipAgencyNum", (int) dbl(e, "shipAgencyNum"));
        d.addProperty("shareUrl", "http://service.example/share/estate/" + e.get("id").getAsInt() + "?mobile=");
        d.addProperty("favorite", "0");
        for (String k : new String[]{"recommendationNum", "visitNum", "signNum", "orgRecommendationNum", "orgVisitNum", "orgSignNum"}) {
            d.addProperty(k, list.get(k).getAsString());
        }
        d.add("estate", estateBean(e));
        d.add("houseTypeList", list(e, "houseTypes"));
        JsonArray photos = list(e, "photos");
        for (JsonElement p : photos) {
            p.getAsJsonObject().addProperty("url", str(p.getAsJsonObject(), "pathUrl"));
        }
        d.add("photoList", photos);
        JsonArray videos = list(e, "videos");
        for (JsonElement v : videos) { // the app takes a video's address as its link and its url as its picture
            v.getAsJsonObject().addProperty("address", str(v.getAsJsonObject(), "url"));
            v.getAsJsonObject().addProperty("url", str(v.getAsJsonObject(), "pathUrl"));
        }
        d.add("estateVideoList", videos);
        d.add("discountList", list(e, "discounts"));
        d.add("houseList", list(e, "specialHouses"));
        d.add("estateBuildings", new JsonArray());
        JsonArray tels = list(e, "caseTels");
        for (JsonElement t : tels) {
            t.getAsJsonObject().addProperty("estateId", e.get("id").getAsInt());
        }
        d.add("caseTelList", tels);
        d.add("easemobConfirmList", new JsonArray());
        JsonArray news = list(e, "news");
        List<JsonElement> sorted = new ArrayList<>();
        news.forEach(sorted::add);
        sorted.sort(Comparator.comparing((JsonElement n) -> str(n.getAsJsonObject(), "createTime")).reversed());
        JsonArray newsSorted = new JsonArray();
        sorted.forEach(newsSorted::add);
        d.add("estateDynamicMsgList", newsSorted);
        return ok(d);
    }

    /** No caller in the app: bean.house.EstateDetailBean. */
    private JsonObject oldEstateDetail() {
        JsonObject e = s.find("estates", "id", q.p("estateId"));
        if (e == null) {
            return fail(-1, "楼盘不存在");
        }
        JsonObject d = new JsonObject();
        d.add("estate", estateBean(e));
        d.add("houseTypeList", list(e, "houseTypes"));
        d.add("discountList", list(e, "discounts"));
        String[] kinds = {"effect", "scenery", "periphery", "sample", "position"};
        for (int i = 0; i < kinds.length; i++) {
            JsonArray a = new JsonArray();
            for (JsonElement p : list(e, "photos")) {
                if (str(p.getAsJsonObject(), "type").equals("" + (i + 1))) {
                    a.add(p);
                }
            }
            d.add(kinds[i], a);
        }
        return ok(d);
    }

    /** The estate of the chat peer's (an agent's) latest confirmed report, as ConfirmListBuildingBean. */
    private JsonObject confirmBuilding() {
        JsonObject latest = null;
        for (JsonObject r : st.scope(user)) {
            if (!str(r, "confirmTime").isEmpty() && (q.p("userId").isEmpty() || !q.p("userId").matches("\\d+")
                    || r.get("agentId").getAsInt() == Integer.parseInt(q.p("userId")))
                    && (latest == null || str(r, "confirmTime").compareTo(str(latest, "confirmTime")) > 0)) {
                latest = r;
            }
        }
        if (latest == null) {
            return ok(null);
        }
        JsonObject e = s.find("estates", "id", latest.get("estateId").getAsInt());
        JsonObject d = new JsonObject();
        d.addProperty("id", e.get("id").getAsInt());
        d.addProperty("name", str(e, "name"));
        d.addProperty("districtName", district(e));
        d.addProperty("plateName", str(e, "plate"));
        d.addProperty("url", houseListBean(e).get("url").getAsString());
        return ok(d);
    }

    // ---------------------------------------------------------------- agents

    private Set<Integer> myOrgs() {
        return st.orgsUnder(role().get("orgId").getAsInt());
    }

    private List<JsonObject> shopChanges() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.rows("shopChanges")) {
            if (myOrgs().contains(c.get("oldShopId").getAsInt()) || myOrgs().contains(c.get("newShopId").getAsInt())) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
        return out;
    }

    private static boolean matches(JsonObject agent, String search) {
        return search.isEmpty() || str(agent, "nickname").contains(search) || str(agent, "mobile").contains(search);
    }

    private JsonObject changeShopList() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : shopChanges()) {
            JsonObject a = s.find("agents", "id", c.get("agentId").getAsInt());
            if (!q.p("status").isEmpty() && !q.p("status").equals(str(c, "status")) || !matches(a, q.p("search"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("agencyName", str(a, "nickname"));
            o.addProperty("agencyMobile", str(a, "mobile"));
            o.addProperty("oldShop", str(s.org(c.get("oldShopId").getAsInt()), "name"));
            o.addProperty("newShop", str(s.org(c.get("newShopId").getAsInt()), "name"));
            o.addProperty("createTime", str(c, "createTime"));
            o.addProperty("updateTime", str(c, "updateTime"));
            o.addProperty("status", c.get("status").getAsInt());
            o.addProperty("reason", str(c, "reason"));
            rows.add(o);
        }
        return paged(rows, q.i("pageNo", 1), q.i("pageSize", 10));
    }

    private JsonObject changeShopSave(String recordId, String status, String content) {
        JsonObject c = s.find("shopChanges", "id", recordId);
        if (c == null || !shopChanges().contains(c)) {
            return fail(-1, "申请不存在");
        }
        if (c.get("status").getAsInt() != 0) {
            return fail(-1, "该申请已审核");
        }
        if (!status.equals("1") && !status.equals("2")) {
            return fail(-1, "审核状态错误");
        }
        c.addProperty("status", Integer.parseInt(status));
        c.addProperty("reason", content);
        c.addProperty("updateTime", Times.now());
        if (status.equals("1")) {
            JsonObject a = s.find("agents", "id", c.get("agentId").getAsInt());
            a.addProperty("shopId", c.get("newShopId").getAsInt());
            a.addProperty("joinShopTime", Times.now());
            a.addProperty("updateTime", Times.now());
        }
        return ok(null, "审核完成!");
    }

    private int custNum(int agentId) {
        Set<Integer> custs = new HashSet<>();
        for (JsonObject r : Stats.where(s.rows("reports"), "agentId", agentId)) {
            custs.add(r.get("customerId").getAsInt());
        }
        return custs.size();
    }

    private JsonObject agencyBean(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("nickname", str(a, "nickname"));
        o.addProperty("gender", str(a, "gender"));
        o.addProperty("head_pic", "http://service.example/files/agent/" + a.get("id").getAsInt() + ".png");
        o.addProperty("mobile", str(a, "mobile"));
        o.addProperty("employee_no", str(a, "employeeNo"));
        o.addProperty("status", str(a, "status"));
        o.addProperty("cust_num", custNum(a.get("id").getAsInt()));
        o.addProperty("create_time", str(a, "createTime"));
        o.addProperty("join_shop_time", str(a, "joinShopTime"));
        o.addProperty("update_time", str(a, "updateTime"));
        o.addProperty("check_time", "2".equals(str(a, "status")) ? str(a, "updateTime") : "");
        return o;
    }

    private JsonObject agencyList() {
        String status = q.p("status");
        String search = q.p("search");
        JsonArray list = new JsonArray();
        if (status.equals("1")) {
            for (JsonObject c : shopChanges()) {
                JsonObject a = s.find("agents", "id", c.get("agentId").getAsInt());
                if (!matches(a, search)) {
                    continue;
                }
                JsonObject o = agencyBean(a);
                o.addProperty("record_id", c.get("id").getAsInt());
                o.addProperty("status", str(c, "status"));
                o.addProperty("new_shop", str(s.org(c.get("newShopId").getAsInt()), "name"));
                o.addProperty("apply_time", str(c, "createTime"));
                o.addProperty("check_time", c.get("status").getAsInt() == 0 ? "" : str(c, "updateTime"));
                list.add(o);
            }
            return ok(list);
        }
        for (JsonObject a : st.agentsIn(myOrgs())) {
            if ((status.isEmpty() || status.equals(str(a, "status"))) && matches(a, search)) {
                JsonObject o = agencyBean(a);
                o.addProperty("status", ""); // in these lists status is the agent's latest shop-change state ("" none)
                for (JsonObject c : shopChanges()) {
                    if (c.get("agentId").getAsInt() == a.get("id").getAsInt() && str(o, "status").isEmpty()) {
                        o.addProperty("status", str(c, "status"));
                    }
                }
                list.add(o);
            }
        }
        return ok(list);
    }

    private JsonObject myAgent(String id) {
        JsonObject a = s.find("agents", "id", id);
        return a != null && myOrgs().contains(a.get("shopId").getAsInt()) ? a : null;
    }

    private JsonObject agencyLeave() {
        JsonObject a = myAgent(q.p("agencyId"));
        if (a == null) {
            return fail(-1, "经纪人不存在");
        }
        if (!"0".equals(str(a, "status"))) {
            return fail(-1, "该经纪人不在职");
        }
        a.addProperty("status", "2");
        a.addProperty("updateTime", Times.now());
        return ok(null, "举报离职成功");
    }

    private JsonObject clientList() {
        JsonObject a = myAgent(q.p("agencyId"));
        if (a == null) {
            return fail(-1, "经纪人不存在");
        }
        Map<Integer, JsonObject> byCustomer = new LinkedHashMap<>();
        List<JsonObject> reports = Stats.where(s.rows("reports"), "agentId", a.get("id").getAsInt());
        reports.sort(Comparator.comparing((JsonObject r) -> str(r, "reportTime")));
        for (JsonObject r : reports) {
            JsonObject c = s.find("customers", "id", r.get("customerId").getAsInt());
            JsonObject o = byCustomer.get(c.get("id").getAsInt());
            if (o == null) {
                o = new JsonObject();
                o.addProperty("cust_profile_id", c.get("id").getAsInt());
                o.addProperty("name", str(c, "name"));
                o.addProperty("gender", c.get("gender").getAsInt());
                o.addProperty("mobile", str(c, "mobile"));
                o.addProperty("first_recm_time", str(r, "reportTime"));
                o.addProperty("recm_num", 0);
                byCustomer.put(c.get("id").getAsInt(), o);
            }
            o.addProperty("recm_num", o.get("recm_num").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        byCustomer.values().forEach(list::add);
        return ok(list);
    }

    private JsonObject allocClient() {
        JsonObject to = myAgent(q.p("agencyId"));
        if (to == null || !"0".equals(str(to, "status"))) {
            return fail(-1, "请选择在职经纪人");
        }
        Set<String> custs = new HashSet<>(Arrays.asList(q.p("custProfileIds").split(",")));
        int moved = 0;
        for (JsonObject r : s.rows("reports")) {
            JsonObject from = myAgent(str(r, "agentId"));
            if (from != null && "2".equals(str(from, "status")) && custs.contains(str(r, "customerId"))) {
                r.addProperty("agentId", to.get("id").getAsInt());
                moved++;
            }
        }
        if (moved == 0) {
            return fail(-1, "没有可分配的客户");
        }
        return ok(null, "分配成功");
    }

    private JsonObject houseOfReport() {
        JsonArray list = new JsonArray();
        for (JsonObject r : Stats.where(Stats.where(s.rows("reports"), "customerId", q.i("custProfileId", -1)),
                "agentId", q.i("agencyId", -1))) {
            JsonObject e = s.find("estates", "id", r.get("estateId").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("estate_id", e.get("id").getAsInt());
            o.addProperty("name", str(e, "name"));
            o.addProperty("room_no", str(r, "roomNo"));
            String state = Stats.state(r);
            o.addProperty("opt_type", state.isEmpty() ? "-1" : state.equals("2") ? "5" : state);
            o.addProperty("recm_status", str(r, "confirmTime").isEmpty() ? "0" : "1");
            o.addProperty("recm_time", str(r, "reportTime"));
            o.addProperty("confirm_time", str(r, "confirmTime"));
            o.addProperty("guide_time", str(r, "visitTime"));
            o.addProperty("subscribe_time", str(r, "subscribeTime"));
            o.addProperty("sign_time", str(r, "signTime"));
            JsonObject house = new JsonObject();
            JsonArray one = new JsonArray();
            one.add(o);
            house.add("list", one);
            list.add(house);
        }
        return ok(list);
    }

    private JsonObject scoreList() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : Stats.where(s.rows("reports"), "agentId", q.i("agencyUserId", -1))) {
            if (!r.has("reviewScore")) {
                continue;
            }
            JsonObject c = s.find("customers", "id", r.get("customerId").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("create_time", str(r, "reviewTime"));
            o.addProperty("estateName", str(s.find("estates", "id", r.get("estateId").getAsInt()), "name"));
            o.addProperty("custName", str(c, "name"));
            o.addProperty("mobile", str(c, "mobile"));
            o.addProperty("customer_review_score", str(r, "reviewScore"));
            o.addProperty("customer_review_summary", str(r, "reviewSummary"));
            rows.add(o);
        }
        return paged(rows, q.i("pageNo", 1), q.i("pageSize", 10));
    }

    // ---------------------------------------------------------------- customers

    private JsonObject customerList() {
        String name = q.p("name");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> reports = st.reportsIn(myOrgs());
        reports.sort(Comparator.comparing((JsonObject r) -> str(r, "reportTime")).reversed());
        for (JsonObject r : reports) {
            JsonObject c = s.find("customers", "id", r.get("customerId").getAsInt());
            JsonObject e = s.find("estates", "id", r.get("estateId").getAsInt());
            JsonObject a = s.find("agents", "id", r.get("agentId").getAsInt());
            if (!name.isEmpty() && !str(c, "name").contains(name) && !str(e, "name").contains(name)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("customerId", c.get("id").getAsInt());
            o.addProperty("customerName", str(c, "name"));
            o.addProperty("customerMobile", str(c, "mobile"));
            o.addProperty("estateId", e.get("id").getAsInt());
            o.addProperty("estateName", str(e, "name"));
            o.addProperty("recmUserId", a.get("id").getAsInt());
            o.addProperty("recmUserName", str(a, "nickname"));
            o.addProperty("recmTime", str(r, "reportTime"));
            rows.add(o);
        }
        return paged(rows, q.i("pageNo", 1), q.i("pageSize", 10));
    }

    private JsonObject followRecords() {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> follows = s.rows("followUps");
        follows.sort(Comparator.comparing((JsonObject f) -> str(f, "createTime")).thenComparing(f -> f.get("id").getAsInt()).reversed());
        for (JsonObject f : follows) {
            if (!str(f, "customerId").equals(q.p("custProfileId")) || !str(f, "estateId").equals(q.p("estateId"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("content", str(f, "content"));
            o.addProperty("createTime", str(f, "createTime"));
            o.addProperty("creatorName", str(f, "creatorName"));
            o.addProperty("roleName", str(f, "roleName"));
            rows.add(o);
        }
        return paged(rows, q.i("pageNo", 1), q.i("pageSize", 10));
    }

    private JsonObject saveFollow() {
        String content = q.p("content");
        if (content.isEmpty()) {
            return fail(-1, "请输入跟进内容");
        }
        JsonObject report = null;
        for (JsonObject r : st.reportsIn(myOrgs())) {
            if (str(r, "customerId").equals(q.p("custProfileId")) && str(r, "estateId").equals(q.p("estateId"))) {
                report = r;
            }
        }
        if (report == null) {
            return fail(-1, "客户不存在");
        }
        JsonArray table = s.db.getAsJsonArray("followUps");
        JsonObject f = new JsonObject();
        f.addProperty("id", StandInServer.nextId(table, "id"));
        f.addProperty("customerId", report.get("customerId").getAsInt());
        f.addProperty("estateId", report.get("estateId").getAsInt());
        f.addProperty("agentId", report.get("agentId").getAsInt());
        f.addProperty("content", content);
        f.addProperty("createTime", Times.now());
        f.addProperty("creatorName", str(user, "nickname"));
        f.addProperty("roleName", str(role(), "name"));
        table.add(f);
        return ok(null, "保存成功");
    }
}
