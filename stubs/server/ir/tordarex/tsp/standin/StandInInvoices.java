// Stand-in for the tax service provider's hosts: the invoice side (computation engine, core service,
// validator, gateway). It is NOT the real service and applies only the simple rules written here.
package ir.tordarex.tsp.standin;

import static ir.tordarex.tsp.standin.ServiceStandIn.json;
import static ir.tordarex.tsp.standin.ServiceStandIn.num;
import static ir.tordarex.tsp.standin.ServiceStandIn.obj;
import static ir.tordarex.tsp.standin.ServiceStandIn.plain;
import static ir.tordarex.tsp.standin.ServiceStandIn.str;

import com.google.gson.*;
import ir.tordarex.tsp.standin.ServiceStandIn.Fail;
import ir.tordarex.tsp.standin.ServiceStandIn.Req;
import java.math.BigDecimal;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import okhttp3.mockwebserver.MockResponse;

final class StandInInvoices {
    private static final String[] REFERRAL_SUBJECTS = {"CORRECTION", "CANCELLATION", "RETURN"};
    private final ServiceStandIn s;
    private long serial;

    StandInInvoices(ServiceStandIn s) { this.s = s; }

    // ---------------------------------------------------------------- hosts

    MockResponse core(Req r) {
        String[] m;
        if (r.match("POST", "Invoice/GenerateTaxId") != null) {
            JsonObject b = r.jsonObject();
            List<JsonObject> errs = new ArrayList<>();
            if (str(b, "fiscalId").length() != 6) errs.add(err("REQUEST", null, "fiscalId", "REQUIRED", "fiscalId (6 characters) is required."));
            if (!b.has("issuingDateTime") || !isNumber(b.get("issuingDateTime")))
                errs.add(err("REQUEST", null, "issuingDateTime", "REQUIRED", "issuingDateTime (epoch ms) is required."));
            if (!errs.isEmpty()) return json(400, errorBody(errs, null));
            return json(200, new JsonPrimitive(taxId(str(b, "fiscalId"), b.get("issuingDateTime").getAsLong())));
        }
        if (r.match("GET", "Invoice/InvoiceSummary") != null)
            return json(200, corePage(query(r, false), r.intOr("pageNumber", 1), r.intOr("pageSize", 20), this::summary));
        if (r.match("GET", "Invoice/InvoiceBaseDetail") != null)
            return json(200, corePage(query(r, true), r.intOr("PageNumber", 1), r.intOr("PageSize", 20), this::detail));
        if ((m = r.match("GET", "Invoice/RuleEngineErrors/*")) != null) {
            JsonObject rec = submitted(m[0]);
            List<JsonObject> errors = new ArrayList<>();
            rec.getAsJsonArray("ruleEngineErrors").forEach(e -> errors.add(e.getAsJsonObject()));
            return json(200, corePage(errors, 1, Math.max(1, errors.size()), Function.identity()));
        }
        if (r.match("POST", "Portal/InquiryTaxPayer") != null) return inquiry(r.jsonObject());
        return null;
    }

    MockResponse validator(Req r) {
        String[] m;
        if (r.match("POST", "validateInvoice") != null) {
            JsonObject inv = r.jsonObject();
            List<JsonObject> errs = check(inv, true);
            return errs.isEmpty() ? json(200, new JsonPrimitive("SUCCESS")) : json(400, errorBody(errs, taxIdOf(inv)));
        }
        if (r.match("POST", "validation/validateInvoiceSync") != null) {
            JsonElement b = r.json();
            if (!b.isJsonArray() || b.getAsJsonArray().isEmpty())
                return json(400, errorBody(List.of(err("REQUEST", null, "body", "REQUIRED", "A non-empty list of invoices is required.")), null));
            JsonArray results = new JsonArray();
            boolean failed = false;
            for (JsonElement e : b.getAsJsonArray()) {
                JsonObject inv = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                List<JsonObject> errs = check(inv, true);
                failed |= !errs.isEmpty();
                results.add(obj("taxId", taxIdOf(inv), "validationStatus", errs.isEmpty() ? 0 : 1, "validationResultItems", errs));
            }
            return json(failed ? 400 : 200, obj("status", failed ? "ERROR" : "SUCCESS", "validationResults", results));
        }
        if ((m = r.match("GET", "validation/canBeUsedAsReferral/*")) != null) {
            if (m[0].length() != 22)
                return json(400, errorBody(List.of(err("REQUEST", null, "taxId", "INVALID", "A tax id has 22 characters.")), m[0]));
            JsonObject rec = null;
            for (JsonObject o : ServiceStandIn.filter(s.submittedInvoices, o -> m[0].equals(str(o, "taxid")))) rec = o;
            JsonArray items = new JsonArray();
            for (String subject : REFERRAL_SUBJECTS) {
                String reason = rec == null ? "Invoice not found." : !"SUCCESS".equals(str(rec, "status")) ? "Invoice was not accepted."
                        : "3".equals(str(rec, "ins")) ? "Invoice is cancelled." : null;
                items.add(obj("subject", subject, "isEligible", reason == null, "reasons", reason == null ? List.of() : List.of(reason)));
            }
            return json(200, obj("taxId", m[0], "canBeUsedAsReferral", items));
        }
        return null;
    }

    MockResponse gateway(Req r) {
        if (r.match("POST", "Invoice/Single") == null) return null;
        JsonObject inv = r.jsonObject();
        List<JsonObject> errs = check(inv, false);
        if (!errs.isEmpty()) return json(400, errorBody(errs, taxIdOf(inv)));
        JsonObject h = inv.getAsJsonObject("header"), totals = computeInvoice(inv).getAsJsonObject("header");
        String fid = str(h, "fid").isEmpty() ? str(s.selectedTaxFile, "selected_fiscal_id") : str(h, "fid");
        long issued = str(h, "indatim").isEmpty() ? System.currentTimeMillis() : new BigDecimal(str(h, "indatim")).longValue();
        String taxid = str(h, "taxid").isEmpty() ? taxId(fid, issued) : str(h, "taxid");
        h.addProperty("taxid", taxid);
        String ref = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        JsonObject account = s.account.getAsJsonObject("taxpayer");
        JsonObject rec = obj("id", UUID.randomUUID().toString(), "uid", UUID.randomUUID().toString(), "tspReferenceId", ref,
                "taxid", taxid, "status", "SUCCESS", "intaStatus", "SUCCESS", "receivedIntaStatus", "SUCCESS",
                "intaStatusInquiryState", "DONE", "source", "pos", "inputInvoiceType", "SINGLE",
                "createdAt", now, "updatedAt", now, "sentToIntaAt", now, "sentToIntaCount", 1,
                "inquiryFromIntaAt", now, "inquiryIntaStatusFromIntaAt", now, "inquiryFromIntaCount", 1,
                "indatim", h.get("indatim"), "tbill", totals.get("tbill"), "ins", h.get("ins"), "fid", fid,
                "icid", h.get("icid"), "tinb", h.get("tinb"), "referenceTaxId", h.get("irtaxid"),
                "taxFileId", str(s.selectedTaxFile, "tax_file_id"), "taxPayerId", str(account, "taxpayer_id"),
                "economicCode", str(s.selectedTaxFile, "economic_code"), "receivedReferenceNumber", "RN" + (s.submittedInvoices.size() + 1));
        rec.add("invoice", inv);
        rec.add("ruleEngineErrors", new JsonArray());
        s.submittedInvoices.add(rec);
        return json(200, new JsonPrimitive(ref));
    }

    /** POST core/invoice/extensions/computational/engine/body/ */
    MockResponse compute(Req r) {
        JsonObject req = r.jsonObject();
        if (!req.has("body") || !req.get("body").isJsonArray())
            return json(400, errorBody(List.of(err("BODY", null, "body", "REQUIRED", "The body lines are required.")), null));
        return json(200, computeInvoice(req));
    }

    // ---------------------------------------------------------------- computation

    /**
     * Per line: prdis = am x fee (+ wages consfee + profit spro + commission bros when given, kept as tcpbs),
     * dis capped at prdis, adis = prdis - dis, vam = VAT rate vra (the line's, else the catalogue's) of adis
     * (of tcpbs - dis for lines with wages/profit/commission), tsstam = adis + vam + odam + olam.
     * Header: tprdis, tdis, tadis, tvam, todam and tbill = tadis + tvam + todam. Amounts are rounded to whole rials.
     */
    JsonObject computeInvoice(JsonObject req) {
        JsonObject header = req.has("header") && req.get("header").isJsonObject() ? req.getAsJsonObject("header").deepCopy() : new JsonObject();
        long tprdis = 0, tdis = 0, tadis = 0, tvam = 0, todam = 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : req.getAsJsonArray("body")) {
            if (!e.isJsonObject()) throw new Fail(400, errorBody(List.of(err("BODY", null, "body", "INVALID", "Each line must be an object.")), null));
            JsonObject l = e.getAsJsonObject().deepCopy();
            JsonObject g = s.good(str(l, "sstid"));
            double vra = l.has("vra") && !l.get("vra").isJsonNull() ? d(l, "vra") : g == null ? 0 : d(g, "vra");
            double tcpbs = d(l, "consfee") + d(l, "spro") + d(l, "bros");
            long prdis = Math.round(d(l, "am") * d(l, "fee") + tcpbs);
            long dis = Math.max(0, Math.min(Math.round(d(l, "dis")), prdis)), adis = prdis - dis;
            long vam = Math.round((tcpbs > 0 ? Math.max(0, tcpbs - dis) : adis) * vra / 100.0);
            long other = Math.round(d(l, "odam")) + Math.round(d(l, "olam"));
            l.add("prdis", num(prdis)); l.add("dis", num(dis)); l.add("adis", num(adis));
            l.add("vra", num(vra)); l.add("vam", num(vam)); l.add("tsstam", num(adis + vam + other));
            if (tcpbs > 0) l.add("tcpbs", num(Math.round(tcpbs)));
            tprdis += prdis; tdis += dis; tadis += adis; tvam += vam; todam += other;
            out.add(l);
        }
        header.add("tprdis", num(tprdis)); header.add("tdis", num(tdis)); header.add("tadis", num(tadis));
        header.add("tvam", num(tvam)); header.add("todam", num(todam)); header.add("tbill", num(tadis + tvam + todam));
        return obj("header", header, "body", out);
    }

    private static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().isEmpty())) return 0;
        try { return Double.parseDouble(e.getAsString()); } catch (RuntimeException x) {
            throw new Fail(400, errorBody(List.of(err("BODY", str(o, "id"), k, "INVALID", "'" + k + "' must be a number.")), null));
        }
    }

    // ---------------------------------------------------------------- validation

    /** Errors (ErrorsItem shape) for an invoice {header, body, payments, extension}, checked against its form. */
    List<JsonObject> check(JsonObject inv, boolean needVatFlag) {
        List<JsonObject> errs = new ArrayList<>();
        JsonElement vat = inv.get("isVatIncluded");
        if (needVatFlag && (vat == null || !vat.isJsonPrimitive() || !vat.getAsJsonPrimitive().isBoolean()))
            errs.add(err("REQUEST", null, "isVatIncluded", "REQUIRED", "isVatIncluded is required."));
        JsonObject h = inv.has("header") && inv.get("header").isJsonObject() ? inv.getAsJsonObject("header") : null;
        JsonArray body = inv.has("body") && inv.get("body").isJsonArray() ? inv.getAsJsonArray("body") : null;
        if (h == null) errs.add(err("HEADER", null, "header", "REQUIRED", "The header is required."));
        if (body == null || body.isEmpty()) errs.add(err("BODY", null, "body", "REQUIRED", "At least one body line is required."));
        if (h == null) return errs;
        JsonObject form = null;
        try { form = s.formFor(Integer.parseInt(str(h, "inty")), Integer.parseInt(str(h, "inp"))); } catch (NumberFormatException ignored) { }
        if (form == null) {
            errs.add(err("HEADER", null, "inty", "INVALID", "No invoice form for inty=" + str(h, "inty") + ", inp=" + str(h, "inp") + "."));
            return errs;
        }
        checkFields(form.getAsJsonObject("primaryInfo").getAsJsonObject("fields"), h, "HEADER", null, errs);
        if (body != null)
            for (JsonElement line : body)
                if (!line.isJsonObject()) errs.add(err("BODY", null, "body", "INVALID", "Each line must be an object."));
                else checkFields(form.getAsJsonObject("body").getAsJsonObject("fields"), line.getAsJsonObject(), "BODY",
                        str(line.getAsJsonObject(), "id"), errs);
        return errs;
    }

    private static void checkFields(JsonObject fields, JsonObject item, String type, String bodyId, List<JsonObject> errs) {
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            String k = f.getKey(), v = str(item, k);
            JsonObject def = f.getValue().getAsJsonObject();
            if (v.isEmpty()) {
                if (def.has("required") && def.get("required").getAsBoolean())
                    errs.add(err(type, bodyId, k, "REQUIRED", "'" + k + "' is required."));
                continue;
            }
            String dataType = str(def, "data_type");
            BigDecimal n = null;
            if (dataType.equals("NUMERIC") || dataType.equals("TIMESTAMP")) {
                try { n = new BigDecimal(v); } catch (NumberFormatException e) {
                    errs.add(err(type, bodyId, k, "INVALID", "'" + k + "' must be a number."));
                    continue;
                }
            }
            JsonObject val = def.has("validations") && def.get("validations").isJsonObject() ? def.getAsJsonObject("validations") : new JsonObject();
            String intPart = n == null ? "" : n.abs().toBigInteger().toString();
            int fraction = n == null ? 0 : Math.max(0, n.stripTrailingZeros().scale());
            if (val.has("max_len") && v.length() > val.get("max_len").getAsInt()) errs.add(err(type, bodyId, k, "MAX_LEN", "'" + k + "' is longer than " + val.get("max_len") + "."));
            if (val.has("min_len") && v.length() < val.get("min_len").getAsInt()) errs.add(err(type, bodyId, k, "MIN_LEN", "'" + k + "' is shorter than " + val.get("min_len") + "."));
            if (val.has("ex_len") && v.length() != val.get("ex_len").getAsInt()) errs.add(err(type, bodyId, k, "EX_LEN", "'" + k + "' must have " + val.get("ex_len") + " characters."));
            if (val.has("can_be_zero") && !val.get("can_be_zero").getAsBoolean() && n != null && n.signum() == 0) errs.add(err(type, bodyId, k, "ZERO", "'" + k + "' cannot be zero."));
            if (val.has("max_int_len") && n != null && intPart.length() > val.get("max_int_len").getAsInt()) errs.add(err(type, bodyId, k, "MAX_INT_LEN", "'" + k + "' has too many integer digits."));
            if (val.has("max_fra_len") && n != null && fraction > val.get("max_fra_len").getAsInt()) errs.add(err(type, bodyId, k, "MAX_FRA_LEN", "'" + k + "' has too many decimal digits."));
        }
    }

    static JsonObject err(String type, String bodyId, String field, String code, String message) {
        return obj("errorCode", code, "errorMessage", message, "ruleName", field, "validationItemType", type, "bodyId", bodyId);
    }

    /** The 400 body of core, validator and gateway: a ValidatorResponse with one result holding the errors. */
    static JsonObject errorBody(List<JsonObject> errs, String taxId) {
        JsonArray results = new JsonArray();
        results.add(obj("taxId", taxId, "validationStatus", 1, "validationResultItems", errs));
        return obj("status", "ERROR", "validationResults", results);
    }

    private static String taxIdOf(JsonObject inv) {
        return inv.has("header") && inv.get("header").isJsonObject() && !str(inv.getAsJsonObject("header"), "taxid").isEmpty()
                ? str(inv.getAsJsonObject("header"), "taxid") : null;
    }

    private static boolean isNumber(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    /** 22 characters: fiscal id (6), issue day in hex (5), serial in hex (10), a check digit (stand-in rule). */
    private String taxId(String fiscalId, long issuedMs) {
        String core = fiscalId.toUpperCase() + String.format("%05X", (issuedMs / 86_400_000L) & 0xFFFFF) + String.format("%010X", ++serial);
        return core + (core.chars().sum() % 10);
    }

    // ---------------------------------------------------------------- reports

    private JsonObject submitted(String id) {
        for (JsonObject o : ServiceStandIn.filter(s.submittedInvoices, o -> id.equals(str(o, "id"))
                || id.equals(str(o, "tspReferenceId")) || id.equals(str(o, "taxid")))) return o;
        throw new Fail(404, obj("detail", "No invoice " + id + "."));
    }

    private JsonObject summary(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        o.remove("invoice");
        o.remove("ruleEngineErrors");
        return o;
    }

    private JsonObject detail(JsonObject rec) {
        JsonObject o = summary(rec), inv = rec.getAsJsonObject("invoice");
        for (String k : new String[]{"header", "body", "payments", "extension"}) o.add(k, inv.get(k));
        o.add("encryptedPayload", null);
        return o;
    }

    /** The submitted invoices matching the query of InvoiceSummary (detail = false) or InvoiceBaseDetail. */
    private List<JsonObject> query(Req r, boolean detail) {
        List<Predicate<JsonObject>> p = new ArrayList<>();
        String[][] eq = {{"InvoiceId", "id"}, {"taxid", "taxid"}, {"icid", "icid"}, {"fid", "fid"}, {"InvoiceStatus", "status"},
                {"TspReferenceId", "tspReferenceId"}, {"ins", "ins"}, {"TaxFileIds", "taxFileId"}, {"TaxPayerIds", "taxPayerId"},
                {"tinb", "tinb"}, {"InputInvoiceType", "inputInvoiceType"}, {"IntaStatusInquiryStates", "intaStatusInquiryState"}};
        String[][] range = {{"indatimStart", "indatimEnd", "indatim"}, {"tbillStart", "tbillEnd", "tbill"},
                {"CreatedAtStart", "CreatedAtEnd", "createdAt"}, {"SentToIntaAtDateTimeStart", "SentToIntaAtDateTimeEnd", "sentToIntaAt"}};
        for (int i = 0; i < eq.length; i++) {
            if (!detail && i >= 9) break;   // the last three filters exist only on InvoiceBaseDetail
            List<String> wanted = r.qs(eq[i][0]).stream().map(ServiceStandIn::plain).toList();
            String key = eq[i][1];
            if (!wanted.isEmpty()) p.add(o -> wanted.contains(str(o, key)));
        }
        for (int i = 0; i < (detail ? range.length : 2); i++) {
            String[] rg = range[i];
            BigDecimal from = bd(r.q(rg[0]), rg[0]), to = bd(r.q(rg[1]), rg[1]);
            if (from != null) p.add(o -> !str(o, rg[2]).isEmpty() && new BigDecimal(str(o, rg[2])).compareTo(from) >= 0);
            if (to != null) p.add(o -> !str(o, rg[2]).isEmpty() && new BigDecimal(str(o, rg[2])).compareTo(to) <= 0);
        }
        List<JsonObject> out = new ArrayList<>(ServiceStandIn.filter(s.submittedInvoices, o -> p.stream().allMatch(x -> x.test(o))));
        String sort = r.q("Sort") == null || r.q("Sort").isBlank() ? "createdAt-desc" : r.q("Sort");
        String key = sort.endsWith("-desc") ? sort.substring(0, sort.length() - 5) : sort;
        Comparator<JsonObject> c = (a, b) -> {
            String x = str(a, key), y = str(b, key);
            try { return new BigDecimal(x).compareTo(new BigDecimal(y)); } catch (NumberFormatException e) { return x.compareTo(y); }
        };
        out.sort(sort.endsWith("-desc") ? c.reversed() : c);
        return out;
    }

    private static BigDecimal bd(String v, String name) {
        try { return v == null || v.isEmpty() ? null : new BigDecimal(v); } catch (NumberFormatException e) { throw Fail.field(name, "A number is required."); }
    }

    /** Core paged envelope: pageNumber, pageSize, totalCount, totalPages, hasPreviousPage, hasNextPage, items. */
    private static JsonObject corePage(List<JsonObject> all, int number, int size, Function<JsonObject, JsonObject> map) {
        if (number < 1 || size < 1) throw Fail.field("pageNumber", "Paging values must be 1 or more.");
        int totalPages = (all.size() + size - 1) / size;
        JsonArray items = new JsonArray();
        long from = Math.min((long) (number - 1) * size, all.size());
        all.subList((int) from, (int) Math.min(from + size, all.size())).forEach(o -> items.add(map.apply(o)));
        return obj("pageNumber", number, "pageSize", size, "totalCount", all.size(), "totalPages", totalPages,
                "hasPreviousPage", number > 1, "hasNextPage", number < totalPages, "items", items);
    }

    /** POST Portal/InquiryTaxPayer: TaxPayerInquiryResponse from the seeded taxpayers. */
    private MockResponse inquiry(JsonObject b) {
        String ec = str(b, "economicCode"), fid = str(b, "fiscalId");
        if (ec.isEmpty() && fid.isEmpty())
            return json(400, errorBody(List.of(err("REQUEST", null, "economicCode", "REQUIRED", "economicCode or fiscalId is required.")), null));
        JsonObject out = new JsonObject();
        JsonObject t = ec.isEmpty() ? null : s.taxpayer(ec);
        if (!ec.isEmpty() && t == null) out.addProperty("taxpayerServerError", "No taxpayer with economic code " + ec + ".");
        if (t != null) out.add("taxpayerDto", obj("nameTrade", t.get("nameTrade"), "taxpayerStatus", t.get("status"),
                "taxpayerType", t.get("type"), "postalcodeTaxpayer", t.get("postalCode"), "addressTaxpayer", t.get("address"),
                "nationalId", t.get("nationalId")));
        JsonObject f = fid.isEmpty() ? (t != null && !str(t, "fiscalId").isEmpty() ? t : null) : s.taxpayer(fid);
        if (f != null && (fid.isEmpty() || fid.equalsIgnoreCase(str(f, "fiscalId"))))
            out.add("fiscalFullInformationDto", obj("nameTrade", f.get("nameTrade"), "fiscalStatus", f.get("status"),
                    "saleThreshold", f.get("saleThreshold"), "economicCode", f.get("economicCode"), "nationalId", f.get("nationalId")));
        else if (!fid.isEmpty()) out.addProperty("fiscalInformationServerError", "No fiscal id " + fid + ".");
        return json(200, out);
    }
}
