// Stands in for the backend's waybill and risk (exception) endpoints; part of StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

/**
 * Serves the waybill and risk endpoints of the stub server from its stored lists of waybills,
 * steps, risks, risk levels and customers. register first gives every stored waybill its own boxes
 * built from the stored steps, then registers one handler per path. Handlers look waybills up by
 * transportId and fail with a message when one is missing. List endpoints shape each record for
 * the app with a fixed key set plus looked-up names and counts, then filter it by keyword and page
 * it; uploads write into a waybill's cells and detail, which the list and load_detail read back.
 */
final class Orders {
    /**
     * Keys copied from a stored waybill into each list item; any other stored key, steps and
     * detail included, stays out of the list.
     */
    private static final String[] ORDER = {"companyPointId", "destinationMergeId", "driverPhone", "operateTime", "plateNumber",
            "packNumber", "bindPackStatus", "shipNumber", "sourceMergeId", "transportId", "transportNo", "transportTitle"};
    private static final String[] CELL = {"object_number", "transport_conveyance_id", "stepTitle", "stepId", "step_type", "thirdStatus",
            "stepSourceType", "receiptImg", "receiptImgThumbnail", "location_address", "alct_upload_status", "buttonStatus",
            "companyPointStepTypeId", "watermarkTitle", "imagePath", "sealNo"};
    private static final String[] RISK = {"id", "objectNumber", "sourceMergeId", "destinationMergeId", "transportId", "riskLevelId",
            "address", "remarks", "occurrenceTime", "imagePath", "processStatus"};
    // transport_submit's type -> the detail keys that keep its time, number and picture.
    private static final Map<String, String[]> FORM = new HashMap<>();

    static {
        FORM.put("1", new String[]{"pickupTime", "pickupNumber", "pickup_pound_list"});
        FORM.put("2", new String[]{"process_time", "process_number", "process_pound_list"});
        FORM.put("3", new String[]{"unloadTime", "unloadNumber", "unload_pound_list"});
        // Types 4 and 5 have two keys, so the picture sent with them is stored only on the cell,
        // not in the detail.
        FORM.put("4", new String[]{"drivingBeginTime", "pickupVehicleKm"});
        FORM.put("5", new String[]{"drivingEndTime", "unloadVehicleKm"});
        // Types 6 and 7 change no detail key, but a valid type still lets sealNo and the picture
        // reach the cell.
        FORM.put("6", new String[0]);
        FORM.put("7", new String[0]);
    }

    private Orders() { }

    static void register(StubServer s) {
        // Runs once at registration, before any request: every waybill gets new box maps, each
        // with its own cells list; steps added to the store later reach no waybill.
        for (Map<String, Object> w : s.stored("waybills")) {
            List<Map<String, Object>> boxes = new ArrayList<>();
            for (Map<String, Object> box : s.stored("steps")) {
                List<Map<String, Object>> cells = new ArrayList<>();
                for (Map<String, Object> cell : list(box.get("imageLogList"))) {
                    Map<String, Object> copy = pick(cell, CELL);
                    // The cell is tagged with this waybill's number and its box's conveyance id,
                    // whatever the stored cell held.
                    copy.put("object_number", str(w, "transportNo"));
                    copy.put("transport_conveyance_id", str(box, "transportConveyanceId"));
                    cells.add(copy);
                }
                Map<String, Object> b = new LinkedHashMap<>(box);
                b.put("imageLogList", cells);
                boxes.add(b);
            }
            w.put("steps", boxes);
            // Keeps a stored detail, and otherwise gives an empty map, so load_detail and the form
            // branch of upload find a map to read and write.
            w.putIfAbsent("detail", new LinkedHashMap<>());
        }

        // Keyword filtering runs on the built list item, so customer names such as
        // sourceMergeShowName can be searched; paging comes after the filter.
        s.on("app/transport/index", c -> page(s.stored("waybills").stream().map(w -> waybill(s, w))
                .filter(w -> matches(w, c.s("keyword"), "transportTitle", "transportNo", "plateNumber", "shipNumber", "driverPhone",
                        "packNumber", "sourceMergeShowName", "destinationMergeShowName")).collect(Collectors.toList()), c));
        s.on("app/transport/image_list", c -> list(waybill(s, c.s("id")).get("steps")));
        s.on("app/transport/load_detail", c -> {
            Map<String, Object> w = waybill(s, c.s("id"));
            // Copies the detail so the two transport keys added here stay out of the stored map.
            Map<String, Object> d = new LinkedHashMap<>(obj(w.get("detail")));
            d.put("transport_id", str(w, "transportId"));
            d.put("transport_no", str(w, "transportNo"));
            return one(d);
        });
        s.on("app/transport/bind_pack", c -> {
            Map<String, Object> w = waybill(s, c.s("transportId"));
            w.put("packNumber", c.need("packNumber", "请输入箱号"));
            w.put("bindPackStatus", "0");
            return new ArrayList<>();
        });
        // transport_upload_image and transport_submit share this path; only the step form sends a type.
        s.on("app/transport/upload", c -> {
            Map<String, Object> w = waybill(s, c.s("transportId"));
            // No type means a picture for one step: stepId is required and the picture is stored
            // as both image and thumbnail.
            if (c.s("type").isEmpty()) {
                Map<String, Object> cell = cell(w, c.need("stepId", "请选择上传步骤"));
                cell.put("receiptImg", c.need("receiptImg", "请上传图片"));
                cell.put("receiptImgThumbnail", c.s("receiptImg"));
                return one(map("path", c.s("receiptImg")));
            }
            String[] keys = FORM.get(c.s("type"));
            if (keys == null) throw fail("提交类型错误");
            // Without stepId the seal number and picture go into a throwaway map, so only the
            // detail changes.
            Map<String, Object> cell = c.s("stepId").isEmpty() ? new HashMap<>() : cell(w, c.s("stepId"));
            Map<String, Object> d = obj(w.get("detail"));
            // values lines up with the FORM keys by index; type "3" with time "10:00", empty
            // number and picture "a.jpg" sets unloadTime and unload_pound_list and keeps the old
            // unloadNumber.
            String[] values = {c.s("time"), c.s("number"), c.s("receiptImg")};
            for (int i = 0; i < keys.length; i++) if (!values[i].isEmpty()) d.put(keys[i], values[i]);
            if (!c.s("planUnloadTime").isEmpty()) d.put("planUnloadTime", c.s("planUnloadTime"));
            if (!c.s("sealNo").isEmpty()) cell.put("sealNo", c.s("sealNo"));
            if (!c.s("receiptImg").isEmpty()) {
                cell.put("receiptImg", c.s("receiptImg"));
                cell.put("receiptImgThumbnail", c.s("receiptImg"));
            }
            c.msg = "提交成功";
            return new ArrayList<>();
        });
        s.on("app/common/transport_list", c -> s.stored("waybills").stream()
                .filter(w -> str(w, "sourceMergeId").equals(c.s("sourceMergeId")) && str(w, "destinationMergeId").equals(c.s("destinationMergeId")))
                .map(w -> map("id", str(w, "transportId"), "transportNo", str(w, "transportNo"))).collect(Collectors.toList()));
        s.on("app/common/risk_pickup_point", c -> customers(s, "pickup", c.s("keyword")));
        s.on("app/common/risk_unload_point", c -> customers(s, "unload", c.s("keyword")));

        s.on("app/risk/page", c -> page(s.stored("risks").stream().map(r -> risk(s, r))
                .filter(r -> matches(r, c.s("keyword"), "objectNumber", "address", "remarks", "occurrenceTime", "riskLevelName",
                        "transportNo", "sourceMergeShowName", "destinationMergeShowName")).collect(Collectors.toList()), c));
        s.on("app/risk/detail", c -> {
            Map<String, Object> r = s.find("risks", "id", c.s("id"));
            if (r == null) throw fail("异常记录不存在");
            return one(risk(s, r));
        });
        s.on("app/risk/add", c -> {
            Map<String, Object> r = pick(c.in, RISK);
            // id and processStatus are in RISK, so they are set after pick to overwrite whatever
            // the request sent.
            r.put("id", nextId(s.stored("risks")));
            r.put("processStatus", "0");
            r.put("username", str(c.user, "username"));
            r.put("create_time", now());
            // Inserted at the front, so the newest report comes first in app/risk/page.
            s.stored("risks").add(0, r);
            c.msg = "提交成功";
            return new ArrayList<>();
        });
    }

    /**
     * Looks up by transportId; a missing waybill ends the request with the fail message instead of
     * returning null.
     */
    private static Map<String, Object> waybill(StubServer s, String id) {
        Map<String, Object> w = s.find("waybills", "transportId", id);
        if (w == null) throw fail("运单不存在");
        return w;
    }

    /** A waybill as OrderListItemBean: customer names and upload figures counted from its step cells. */
    private static Map<String, Object> waybill(StubServer s, Map<String, Object> w) {
        Map<String, Object> v = pick(w, ORDER);
        v.put("sourceMergeShowName", customer(s, str(w, "sourceMergeId")));
        v.put("destinationMergeShowName", customer(s, str(w, "destinationMergeId")));
        // Counts every cell of every box; one with a non-empty receiptImg is uploaded. Five cells
        // with two pictures give "5", "2" and "3", sent as strings.
        int all = 0, done = 0;
        for (Map<String, Object> box : list(w.get("steps"))) {
            for (Map<String, Object> cell : list(box.get("imageLogList"))) {
                all++;
                if (!str(cell, "receiptImg").isEmpty()) done++;
            }
        }
        v.put("imageCount", "" + all);
        v.put("imageUploadCount", "" + done);
        v.put("surplusImageCount", "" + (all - done));
        return v;
    }

    /**
     * Returns the first cell with that stepId, searching boxes in order, so a duplicate stepId
     * later on is never reached.
     */
    private static Map<String, Object> cell(Map<String, Object> w, String stepId) {
        for (Map<String, Object> box : list(w.get("steps")))
            for (Map<String, Object> cell : list(box.get("imageLogList"))) if (str(cell, "stepId").equals(stepId)) return cell;
        throw fail("运单步骤不存在");
    }

    /** A report as ExceptionListBean and RiskDetailBean: level, waybill and customer names looked up. */
    private static Map<String, Object> risk(StubServer s, Map<String, Object> r) {
        Map<String, Object> v = pick(r, RISK);
        v.put("riskLevelName", str(s.find("riskLevels", "id", str(r, "riskLevelId")), "title"));
        v.put("transportNo", str(s.find("waybills", "transportId", str(r, "transportId")), "transportNo"));
        v.put("sourceMergeShowName", customer(s, str(r, "sourceMergeId")));
        v.put("destinationMergeShowName", customer(s, str(r, "destinationMergeId")));
        return v;
    }

    private static String customer(StubServer s, String id) { return str(s.find("customers", "id", id), "customerName"); }

    /**
     * Customers of the given role whose name contains the keyword; an empty keyword lists every
     * one of that role.
     */
    private static List<Map<String, Object>> customers(StubServer s, String role, String keyword) {
        return s.stored("customers").stream().filter(m -> str(m, "role").equals(role) && str(m, "customerName").contains(keyword))
                .map(m -> pick(m, "id", "customerName")).collect(Collectors.toList());
    }
}
