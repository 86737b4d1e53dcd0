package com.zenradex.stub;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Stream;

import static com.zenradex.stub.StubServer.list;

/**
 * The actions of the server stand-in: one table from action name (api.php/site.php "action", the
 * portal's "module", "submit:"/"update:" + form_name for ajaxsubmit.php/ajaxupdate.php) to a small
 * handler computed from the store. JSON lists answer {"error", "message", "result"}, error true and
 * an empty result when nothing matches; form posts and the portal answer plain text.
 */
final class Actions {
    private static final String[] FOLLOWUP_TYPES = {"", "Call", "Meeting", "Site Visit"};
    private final StubServer db;
    private final Map<String, Function<Map<String, String>, Object>> table = new HashMap<>();
    private final Random random = new Random();

    Actions(StubServer db) {
        this.db = db;
        // ---- visitor side: projects (table products), their properties and property details
        on("product-images", p -> json(db.rows("products").stream().map(r -> row("id", r.get("id"), "p_title", r.get("product_name"),
                "p_img", r.get("product_image"), "d_image", r.get("product_image"), "d_dealbanner", r.get("product_image")))));
        Function<Map<String, String>, Object> projects = p -> json(db.rows("products").stream().map(this::product));
        Function<Map<String, String>, Object> properties = p -> json(db.where("properties", "product_id", p.get("productid")).map(this::property));
        on("getProductListForHome", projects);
        on("getprojectlist", projects);
        on("getProdectListForHome", properties);
        on("getproductpropertylist", properties);
        on("productsinfo", p -> json(db.where("properties", "ptype", p.get("ptype")).map(this::property)));
        on("getPropertyImages", by("images", "property_id", "propertyid"));
        on("getProductImageByType", p -> json(db.where("images", "property_id", p.get("property_id"))
                .filter(r -> Objects.equals(r.get("image_type"), p.get("image_type")))));
        on("getAmenitiesByProperoty", by("amenities", "property_id", "propertyid"));
        on("getOtherChargesByProperoty", by("charges", "property_id", "propertyid"));
        on("getSpecificationByProperoty", by("specifications", "property_id", "propertyid"));
        // PaymentPolicy reads "no plan" as error false with an empty result (error true leaves its screen as it is)
        on("getPropertyPaymentPlan", p -> answer(false, "Success", list(db.where("payment_plans", "property_id", p.get("propertyid")))));
        on("getPropertyBrocheure", by("brochures", "property_id", "propertyid"));
        // the caller (MillionHomeDetail) sends its property id as productid: banks of that property's project
        on("getProductBanks", p -> json(db.where("banks", "product_id", field("properties", p.get("productid"), "product_id"))));
        on("sendenquiry", p -> {
            if (db.get("properties", p.get("planid")) == null || blank(p, "user_name", "user_mobile", "desc")) return "0";
            Map<String, Object> e = db.insert("enquiries", strip(p, "action", "id"));
            e.put("member_id", p.getOrDefault("id", ""));
            return e.get("id");
        });
        on("addSiteVisit", p -> {
            Map<String, Object> product = db.get("products", p.get("productid"));
            if (product == null || blank(p, "name", "mobile", "date_of_visit", "time_of_visit")) return fail("Please fill every field.");
            db.insert("site_visits", row("user_id", product.get("assigned_to"), "product_id", product.get("id"), "property_id",
                    p.getOrDefault("propertyid", ""), "first_name", p.get("name"), "contact_number", p.get("mobile"),
                    "date_of_visit", p.get("date_of_visit"), "time_of_visit", p.get("time_of_visit")));
            return ok("Site visit booked.");
        });
        // ---- portal (HTTPS): sign-up with OTP, contact form, CMS pages
        on("newsignup", p -> {
            if (blank(p, "name", "mobile")) return "0";
            Map<String, Object> s = db.where("signups", "mobile", p.get("mobile")).findFirst().orElseGet(() -> db.insert("signups", Map.of()));
            s.putAll(strip(p, "module"));
            s.put("otp", String.valueOf(1000 + random.nextInt(9000)));
            s.put("verified", "0");
            return s.get("id");
        });
        on("signupotp", p -> {
            Map<String, Object> s = db.get("signups", p.get("uid"));
            if (s == null || !Objects.equals(s.get("otp"), p.get("otp"))) return "0";
            s.put("verified", "1");
            return s.get("id");
        });
        on("app_contact", p -> blank(p, "desc") ? "0" : db.insert("contacts", strip(p, "module")).get("id"));
        on("app_cmspage", by("pages", "slug", "pageslug"));
        // ---- members: login, password, profile, documents
        on("loginuser", p -> json(db.rows("users").stream().filter(u -> eq(u, "user_password", p.get("password"))
                && (eq(u, "f_code", p.get("username")) || eq(u, "email_id", p.get("username")) || eq(u, "contact_number", p.get("username"))))
                .map(u -> { Map<String, Object> r = user(u); r.put("user_password", u.get("user_password")); return r; })));
        on("forgetpassword", p -> db.where("users", "f_code", p.get("ucode")).findFirst().isPresent() ? "0" : "1");
        on("changepassword", p -> {
            Map<String, Object> u = db.get("users", p.get("userid"));
            if (u == null || blank(p, "password") || !eq(u, "user_password", p.get("oldpassword"))) return fail("Password not changed.");
            u.put("user_password", p.get("password"));
            return ok("Password changed.");
        });
        on("getUserDetail", by("profiles", "User_Id", "user_id"));
        on("getUserProfileImages", by("user_images", "userid", "userid"));
        on("getUserProfileMainImage", p -> json(db.where("user_images", "userid", p.get("userid")).filter(r -> eq(r, "imagetype", "3"))));
        on("upload", p -> {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(p.getOrDefault("image", ""));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (db.get("users", p.get("userid")) == null || bytes.length == 0) return "1";
            String path = "/images/u" + p.get("userid") + "-" + p.get("imagetype") + "-" + (db.uploads.size() + 1) + ".jpg";
            db.uploads.put(path, bytes);
            db.rows("user_images").removeIf(r -> eq(r, "userid", p.get("userid")) && eq(r, "imagetype", p.get("imagetype")));
            db.insert("user_images", row("userid", p.get("userid"), "imagetype", p.get("imagetype"), "image", "https://app.example" + path));
            return "0";
        });
        form("User_Detail", "profiles", "Profile", p -> db.get("users", p.get("User_Id")) == null ? "Unknown user." : null);
        // ---- team
        on("createuser", p -> {
            if (blank(p, "first_name", "email_id", "contact_number") || db.get("users", p.get("reporting_to")) == null
                    || db.rows("users").stream().anyMatch(u -> eq(u, "email_id", p.get("email_id")) || eq(u, "contact_number", p.get("contact_number"))))
                return fail("User not added.");
            Map<String, Object> u = db.insert("users", strip(p, "action"));
            u.putAll(row("city", p.getOrDefault("city", ""), "active_status", "N", "f_code", "ZR" + (1000 + Integer.parseInt((String) u.get("id"))),
                    "user_password", p.get("contact_number"), "regdate", StubServer.today()));
            return ok("User added.");
        });
        on("myuserlist", p -> json(db.where("users", "reporting_to", p.get("user_id")).map(this::user)));
        on("getTeamMembers", p -> json(team(p.get("user_id")).filter(u -> eq(u, "user_role", p.get("role"))).map(this::user)));
        on("getTeamCounter", p -> counter("tCounter", team(p.get("userid"))));
        on("getRewards", by("rewards", "user_id", "userid"));
        on("addReward", p -> {
            if (db.get("users", p.get("userid")) == null || blank(p, "reward")) return fail("Reward not added.");
            db.insert("rewards", row("user_id", p.get("userid"), "Rewards", p.get("reward"), "Remarks", p.getOrDefault("remarks", ""),
                    "date_of_generated", StubServer.today()));
            return ok("Reward added.");
        });
        // ---- customers, site visits, leads, follow-ups
        on("getclientlist", by("clients", "user_id", "user_id"));
        on("getClientCounter", p -> counter("cCounter", db.where("clients", "user_id", p.get("userid"))));
        on("createclient", p -> {
            if (db.get("users", p.get("user_id")) == null || blank(p, "first_name", "contact")) return fail("Client not added.");
            db.insert("clients", row("user_id", p.get("user_id"), "first_name", p.get("first_name"), "last_name", p.getOrDefault("last_name", ""),
                    "email", p.getOrDefault("email", ""), "contact_number", p.get("contact"), "city", p.getOrDefault("city", "")));
            return ok("Client added.");
        });
        on("getSiteVisitList", p -> json(db.where("site_visits", "user_id", p.get("userid")).map(v -> join(v, "property_id"))));
        on("getTodaySiteVisit", p -> counter("Counter", db.where("site_visits", "user_id", p.get("userid")).filter(v -> eq(v, "date_of_visit", p.get("date")))));
        on("getLeadStatus", p -> json(db.rows("lead_statuses").stream()));
        on("getMyLeads", p -> json(db.rows("leads").stream().filter(l -> eq(lead(l), "user_id", p.get("userid"))).map(this::lead)));
        // lead follow-ups only: the app sends a follow-up of these rows as Lead_Followup with the row's id as the lead
        on("getNewMyFollowups", p -> json(followups(p.get("userid")).filter(f -> f.get("Lead") != null && eq(f, "Meeting_Type", p.get("followtype")))
                .map(this::followup)));
        on("getTodayFollowups", p -> counter("Counter", followups(p.get("userid")).filter(f -> eq(f, "Next_Follow_Up_Date", p.get("date")))));
        on("followupadd", p -> {
            if (db.get("site_visits", p.get("site_visit_id")) == null || db.get("lead_statuses", p.get("status")) == null
                    || blank(p, "followup_type", "date_of_followup")) return fail("Follow-up not added.");
            db.insert("followups", row("Site_Visit", p.get("site_visit_id"), "Meeting_Type", p.get("followup_type"),
                    "Next_Follow_Up_Date", p.get("date_of_followup"), "Follow_Up_Time", p.getOrDefault("time_of_followup", ""),
                    "Follow_Up_Status", p.get("status"), "Remarks", p.getOrDefault("remarks", "")));
            return ok("Follow-up added.");
        });
        form("Leads", "leads", "Lead", p -> db.get("clients", p.get("Client")) == null || db.get("properties", p.get("Product")) == null
                ? "Please select a client and a property." : null);
        form("Lead_Followup", "followups", "Follow-up", p -> db.get("leads", p.get("Lead")) == null
                || db.get("lead_statuses", p.get("Follow_Up_Status")) == null || blank(p, "Meeting_Type", "Next_Follow_Up_Date")
                ? "Follow-up not saved." : null);
        // ---- sales, commissions, withdrawals
        on("getSoldInventory", p -> json(db.where("sold", "user_id", p.get("userid")).map(s -> join(s, "property_id"))));
        on("getPaymentPlanForSoldInventory", p -> json(db.where("sold", "user_id", p.get("userid")).filter(s -> eq(s, "id", p.get("id")))
                .flatMap(s -> db.where("payments", "sold_id", s.get("id")))));
        on("getCommission", p -> json(db.rows("commission_rates").stream()
                .filter(r -> eq(r, "user_role", field("users", p.get("userid"), "user_role"))
                        && eq(join(r, "property_id"), "product_id", p.get("productid"))).map(r -> join(r, "property_id"))));
        on("getCommisionDetail", p -> json(ledger(p.get("userid"))));
        form("Withdraw_Requests", "withdrawals", "Withdrawal request", p -> {
            int amount;
            try {
                amount = Integer.parseInt(p.get("Amount"));
            } catch (NumberFormatException e) {
                return "Please enter a valid amount.";
            }
            return amount <= 0 || amount > ledger(p.get("User_Id")).mapToInt(r -> Integer.parseInt((String) r.get("commission"))).sum()
                    ? "Amount is more than the commission due." : null;
        });
    }

    /** Answers one request; an unknown action is logged to stderr and answered with an error. */
    Object run(String host, String path, Map<String, String> p) {
        String key = switch (path) {
            case "/api.php", "/site.php" -> p.getOrDefault("action", "");
            case "/WebAPI/serviceSignUp.php", "/serviceSignUp.php" -> p.getOrDefault("module", "");
            case "/ajaxsubmit.php" -> "submit:" + p.getOrDefault("form_name", "");
            case "/ajaxupdate.php" -> "update:" + p.getOrDefault("form_name", "");
            case "/uploaduserimages.php" -> "upload";
            default -> path;
        };
        Function<Map<String, String>, Object> action = table.get(key);
        if (action != null) return action.apply(p);
        System.err.println("StubServer: no action '" + key + "' for http(s)://" + host + path + " " + p.keySet());
        return fail("Unknown action: " + key);
    }

    private void on(String name, Function<Map<String, String>, Object> action) {
        table.put(name, action);
    }

    /** ajaxsubmit.php adds a row of the posted fields, ajaxupdate.php updates the row "id"; check says what is wrong. */
    private void form(String name, String tableName, String label, Function<Map<String, String>, String> check) {
        on("submit:" + name, p -> {
            String error = check.apply(p);
            if (error != null) return error;
            db.insert(tableName, strip(p, "form_name"));
            return label + " saved successfully.";
        });
        on("update:" + name, p -> {
            Map<String, Object> row = db.get(tableName, p.get("id"));
            String error = row == null ? label + " not found." : check.apply(p);
            if (error != null) return error;
            row.putAll(strip(p, "form_name"));
            return label + " updated successfully.";
        });
    }

    private Function<Map<String, String>, Object> by(String tableName, String key, String param) {
        return p -> json(db.where(tableName, key, p.get(param)));
    }

    // ---- views and joins

    private Map<String, Object> product(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        List<Map<String, Object>> props = list(db.where("properties", "product_id", r.get("id")));
        out.put("project_count", String.valueOf(props.size()));
        out.put("starting_from", props.stream().filter(x -> eq(x, "property_for", "Sale")).mapToLong(x -> Long.parseLong((String) x.get("expected_price")))
                .min().stream().mapToObj(String::valueOf).findFirst().orElse(null));
        return out;
    }

    private Map<String, Object> property(Map<String, Object> r) {
        Map<String, Object> out = join(r, "id");
        out.putAll(row("id", r.get("id"), "project_type", r.get("ptype"),
                "product_description", field("products", out.get("product_id"), "product_description")));
        return out;
    }

    /** The row plus product_name/product_location/project_name of the property that key names. */
    private Map<String, Object> join(Map<String, Object> r, String key) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        Map<String, Object> prop = db.get("properties", r.get(key));
        Object productId = prop == null ? r.getOrDefault("product_id", "") : prop.get("product_id");
        out.putAll(row("project_name", prop == null ? "" : prop.get("project_name"), "product_id", productId,
                "product_name", field("products", productId, "product_name"), "product_location", field("products", productId, "product_location")));
        return out;
    }

    private Map<String, Object> user(Map<String, Object> u) {
        Map<String, Object> out = new LinkedHashMap<>(u);
        out.remove("user_password");
        out.put("email", u.get("email_id"));
        return out;
    }

    /** A lead as a client row: the client's name and number, the property, its member and latest follow-up. */
    private Map<String, Object> lead(Map<String, Object> l) {
        Map<String, Object> client = db.get("clients", l.get("Client"));
        Map<String, Object> out = client == null ? new LinkedHashMap<>() : new LinkedHashMap<>(client);
        out.putAll(join(l, "Product"));
        Map<String, Object> last = db.where("followups", "Lead", l.get("id")).reduce((a, b) -> b).orElse(null);
        out.putAll(row("id", l.get("id"), "user_id", client == null ? "" : client.get("user_id"), "remarks", l.get("Remarks"),
                "status", last == null ? "New" : field("lead_statuses", last.get("Follow_Up_Status"), "Type_Name"),
                "date_of_followup", last == null ? "" : last.get("Next_Follow_Up_Date")));
        return out;
    }

    /** The follow-up's lead or site visit (its id is the one a new follow-up takes) plus the follow-up fields. */
    private Map<String, Object> followup(Map<String, Object> f) {
        Map<String, Object> out = subject(f);
        int type = f.get("Meeting_Type") instanceof String s && s.matches("[123]") ? Integer.parseInt(s) : 0;
        out.putAll(row("followup_id", f.get("id"), "followup_type", f.get("Meeting_Type"), "Type_Name", FOLLOWUP_TYPES[type],
                "Follow_Up_Status", field("lead_statuses", f.get("Follow_Up_Status"), "Type_Name"),
                "Follow_Up_Time", f.get("Follow_Up_Time"), "Next_Follow_Up_Date", f.get("Next_Follow_Up_Date"),
                "date_of_followup", f.get("Next_Follow_Up_Date"), "time_of_followup", f.get("Follow_Up_Time"), "remarks", f.get("Remarks")));
        return out;
    }

    private Map<String, Object> subject(Map<String, Object> f) {
        Map<String, Object> r = f.get("Lead") != null ? db.get("leads", f.get("Lead")) : db.get("site_visits", f.get("Site_Visit"));
        return r == null ? new LinkedHashMap<>() : f.get("Lead") != null ? lead(r) : join(r, "property_id");
    }

    private Stream<Map<String, Object>> followups(String member) {
        return db.rows("followups").stream().filter(f -> eq(subject(f), "user_id", member));
    }

    /** Every member below id in the reporting_to tree. */
    private Stream<Map<String, Object>> team(Object id) {
        return db.where("users", "reporting_to", id).flatMap(u -> Stream.concat(Stream.of(u), team(u.get("id"))));
    }

    /** Commissions, then withdrawals as negative amounts: the rows sum to what the member can withdraw. */
    private Stream<Map<String, Object>> ledger(String member) {
        return Stream.concat(db.where("commissions", "user_id", member),
                db.where("withdrawals", "User_Id", member).map(w -> row("id", "w" + w.get("id"), "commission", "-" + w.get("Amount"),
                        "date_of_generated", w.get("Widthdraw_Date"), "remarks", eq(w, "Status", "1") ? "Withdrawal paid" : "Withdrawal requested")));
    }

    private Object field(String tableName, Object id, String key) {
        Map<String, Object> r = db.get(tableName, id);
        return r == null ? "" : r.getOrDefault(key, "");
    }

    // ---- answers

    private static Map<String, Object> json(Stream<? extends Map<String, ?>> rows) {
        List<? extends Map<String, ?>> result = list(rows);
        return answer(result.isEmpty(), result.isEmpty() ? "No record found." : "Success", result);
    }

    private static Map<String, Object> counter(String key, Stream<?> rows) {
        return answer(false, "Success", List.of(row(key, String.valueOf(rows.count()))));
    }

    private static Map<String, Object> ok(String message) {
        return answer(false, message, List.of());
    }

    private static Map<String, Object> fail(String message) {
        return answer(true, message, List.of());
    }

    private static Map<String, Object> answer(boolean error, String message, List<?> result) {
        return row("error", error, "message", message, "result", result);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return r;
    }

    private static boolean eq(Map<String, ?> r, String key, Object value) {
        return value != null && String.valueOf(value).equals(String.valueOf(r.get(key)));
    }

    private static Map<String, String> strip(Map<String, String> p, String... keys) {
        Map<String, String> out = new LinkedHashMap<>(p);
        for (String k : keys) out.remove(k);
        return out;
    }

    private static boolean blank(Map<String, String> p, String... keys) {
        return Stream.of(keys).anyMatch(k -> p.getOrDefault(k, "").trim().isEmpty());
    }
}
