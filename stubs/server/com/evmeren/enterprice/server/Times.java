// Part of StandInServer, a small stand-in of the app's backend server for tests and the start command
// (java -cp <test classes>:<gson jar> com.evmeren.enterprice.server.StandInServer <port>).
// Dates: seed times relative to today, and the time ranges of timeType.
package com.evmeren.enterprice.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Times {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern RELATIVE = Pattern.compile("D-(-?\\d+) (\\d\\d):(\\d\\d)");

    /** A half-open range [from, to); null ends are open. */
    static final class Range {
        final LocalDateTime from;
        final LocalDateTime to;

        Range(LocalDateTime from, LocalDateTime to) {
            this.from = from;
            this.to = to;
        }

        boolean has(String time) {
            if (time == null || time.isEmpty()) {
                return false;
            }
            LocalDateTime t = parse(time);
            return (from == null || !t.isBefore(from)) && (to == null || t.isBefore(to));
        }

        String start() {
            return from == null ? "" : DATE.format(from);
        }

        String end() {
            return to == null ? "" : DATE.format(to.minusDays(1));
        }
    }

    private Times() {
    }

    static String now() {
        return DATE_TIME.format(LocalDateTime.now().withNano(0));
    }

    static LocalDateTime parse(String time) {
        String t = time.trim().replace('/', '-').replace('.', '-');
        if (t.length() <= 10) {
            return LocalDate.parse(t, DATE).atStartOfDay();
        }
        if (t.length() == 16) {
            t = t + ":00";
        }
        return LocalDateTime.parse(t.substring(0, 19), DATE_TIME);
    }

    /** Replaces every "D-n HH:mm" string of the seed by the date n days before today. */
    static void resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    en.setValue(new JsonPrimitive(relative(v.getAsString())));
                } else {
                    resolve(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    a.set(i, new JsonPrimitive(relative(v.getAsString())));
                } else {
                    resolve(v);
                }
            }
        }
    }

    private static String relative(String s) {
        Matcher m = RELATIVE.matcher(s);
        if (!m.matches()) {
            return s;
        }
        LocalDateTime t = LocalDate.now().minusDays(Integer.parseInt(m.group(1)))
                .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        return DATE_TIME.format(t);
    }

    /** The range of a timeType (TODAY … CUSTOMER with startTime/endTime, both days included). */
    static Range range(String timeType, String startTime, String endTime) {
        LocalDate today = LocalDate.now();
        LocalDateTime tomorrow = today.plusDays(1).atStartOfDay();
        switch (timeType == null ? "" : timeType) {
            case "TODAY":
                return new Range(today.atStartOfDay(), tomorrow);
            case "CURR_WEEK":
                return new Range(today.with(DayOfWeek.MONDAY).atStartOfDay(), today.with(DayOfWeek.MONDAY).plusWeeks(1).atStartOfDay());
            case "CURR_MONTH":
                return new Range(today.withDayOfMonth(1).atStartOfDay(), today.withDayOfMonth(1).plusMonths(1).atStartOfDay());
            case "LAST_MONTH":
                return new Range(today.withDayOfMonth(1).minusMonths(1).atStartOfDay(), today.withDayOfMonth(1).atStartOfDay());
            case "LAST_3_MONTH":
                return new Range(today.minusMonths(3).plusDays(1).atStartOfDay(), tomorrow);
            case "CURR_YEAR":
                return new Range(today.withDayOfYear(1).atStartOfDay(), today.withDayOfYear(1).plusYears(1).atStartOfDay());
            case "CUSTOMER":
                return new Range(startTime == null || startTime.isEmpty() ? null : parse(startTime).toLocalDate().atStartOfDay(),
                        endTime == null || endTime.isEmpty() ? null : parse(endTime).toLocalDate().plusDays(1).atStartOfDay());
            default:
                return new Range(null, null);
        }
    }

    static JsonObject put(JsonObject o, Range r, String startKey, String endKey) {
        o.addProperty(startKey, r.start());
        o.addProperty(endKey, r.end());
        return o;
    }
}
