// Stands in for the backend's paid vehicle, certificate, location and track queries; part of StubServer.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

final class Queries {
    private Queries() { }

    static void register(StubServer s) {
        s.on("server/query_category", c -> s.stored("categories").stream().filter(m -> c.s("type").isEmpty() || str(m, "type").equals(c.s("type")))
                .map(m -> pick(m, "id", "name", "desc", "price")).collect(Collectors.toList()));
        s.on("server/query", c -> {
            Map<String, Object> cat = s.find("categories", "id", c.s("query_category_id"));
            if (cat == null) throw fail("请选择查询类型");
            Map<String, Object> v = vehicle(s, c.need("plate_number", "请输入车牌号"));
            BigDecimal balance = new BigDecimal(str(c.user, "balance")), price = new BigDecimal(str(cat, "price"));
            if (balance.compareTo(price) < 0) return one(map("deduct_status", "2", "price", price.toPlainString(), "query_id", ""));
            c.user.put("balance", balance.subtract(price).toPlainString());
            Map<String, Object> q = pick(c.in, "plate_number", "query_category_id", "vehicle_plate_id", "owner_name", "owner_phone",
                    "begin_time", "end_time", "area");
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(map("title", "车牌号", "value", str(v, "plate_number")));
            rows.add(map("title", "查询类型", "value", str(cat, "name")));
            for (Object f : (List<?>) cat.get("fields")) {
                String value = str(obj(v.get("info")), f.toString());
                rows.add(map("title", f, "value", value.isEmpty() ? "暂无" : value));
            }
            // checks: [title, request key, info key]; the given value is held against the vehicle's record.
            for (Object o : (List<?>) cat.getOrDefault("checks", new ArrayList<>())) {
                List<?> ck = (List<?>) o;
                String given = c.s(ck.get(1).toString());
                rows.add(map("title", ck.get(0), "value", given.isEmpty() ? "未填写"
                        : given.equals(str(obj(v.get("info")), ck.get(2).toString())) ? "一致" : "不一致"));
            }
            if (str(cat, "track").equals("1")) {
                for (Map<String, Object> p : points(s, q)) rows.add(map("title", p.get("time"), "value", p.get("lat") + "," + p.get("lon")));
            }
            q.put("query_id", uid());
            q.put("username", str(c.user, "username"));
            q.put("price", price.toPlainString());
            q.put("create_time", now());
            q.put("rows", rows);
            s.stored("queries").add(q);
            return one(map("deduct_status", "1", "price", price.toPlainString(), "query_id", q.get("query_id")));
        });
        s.on("server/query_credentials_result", c -> list(query(s, c.s("query_id")).get("rows")));
        s.on("server/get_vehicle_location", c -> {
            List<Map<String, Object>> points = points(s, query(s, c.s("query_id")));
            if (points.isEmpty()) throw fail("该时间段内暂无车辆位置");
            return one(points.get(points.size() - 1));
        });
        s.on("server/get_vehicle_track", c -> points(s, query(s, c.s("query_id"))));
    }

    private static Map<String, Object> vehicle(StubServer s, String plate) {
        for (Map<String, Object> v : s.stored("vehicles")) if (str(v, "plate_number").equalsIgnoreCase(plate.replace(" ", ""))) return v;
        throw fail("未查询到该车辆信息");
    }

    private static Map<String, Object> query(StubServer s, String id) {
        Map<String, Object> q = s.find("queries", "query_id", id);
        if (q == null) throw fail("查询记录不存在");
        return q;
    }

    /** The queried vehicle's positions, oldest first, within the query's begin_time and end_time when given. */
    private static List<Map<String, Object>> points(StubServer s, Map<String, Object> q) {
        String from = str(q, "begin_time"), to = str(q, "end_time");
        return list(vehicle(s, str(q, "plate_number")).get("track")).stream()
                .filter(p -> (from.isEmpty() || str(p, "time").compareTo(from) >= 0) && (to.isEmpty() || str(p, "time").compareTo(to) <= 0))
                .sorted((a, b) -> str(a, "time").compareTo(str(b, "time")))
                .map(p -> pick(p, "lat", "lon", "drc", "time")).collect(Collectors.toList());
    }
}
