/*
 * Stand-in for the route and business servers of the warehouse app: what the servers do. Every
 * reply is built from the data file, the state kept in memory and the request, with the field
 * order the app's decoders read (see the README's section "Stand-in server (stubs/server)").
 * Errors go out as the universal packet TCµcodeßMSGµtextßMSGµtextßMSGµtext÷° that every decoder
 * reads.
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Answers the app's transaction codes from the rows loaded by Data, plus state held only in this
 * object's maps, so registrations, OTPs, arrivals, assayings and rejections last only as long as
 * the process. handle() parses a KEYµvalue request and routes 10001, 10014 and 10015 without a
 * session. Every other code first needs an INID whose user has registered since the last
 * expireSessions(). Replies are either one packet, or for 9060 and 9061 a list of records, and any
 * RuntimeException inside a handler becomes error 666. The constructor is not synchronized, but
 * handle() and the inspection methods are, so requests and checks run one at a time.
 */
final class Service {

    private static final long OTP_LIFETIME_MS = 3 * 60 * 1000;
    private static final String[] ARRIVAL_KEYS = {"ARID", "REFNO", "DID", "COM", "PT", "AGNCODE", "VNO",
            "QTY", "NOB", "AAQTY", "AANOB", "ARQTY", "ARNOB", "STYPE", "SRCCD", "DSTCD", "SNID", "IMGDTLS",
            "QRCODE", "STTS", "ARDATE", "CDATE"};

    private final Data data;
    private final Map<String, String> boundDevice = new HashMap<>();
    private final Set<String> loggedIn = new HashSet<>();
    private final Map<String, String[]> otps = new HashMap<>();
    private final Map<String, Map<String, String>> arrivals = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> dispatches = new LinkedHashMap<>();
    private final List<Map<String, String>> dispatchAssayings = new ArrayList<>();
    private final List<Map<String, String>> rejections = new ArrayList<>();
    private final List<Map<String, String>> qrAssayings = new ArrayList<>();
    private final Random random = new Random();
    private long lastStamp;
    private int rejectionCount;

    Service(Data data) {
        this.data = data;
        for (String[] u : data.rows("USER")) {
            boundDevice.put(u[1], u[2]);
        }
        for (String[] d : data.rows("DISPATCH")) {
            dispatches.put(d[2], record("KIND", d[1], "DID", d[2], "COM", d[3], "SNID", d[4], "QTY", d[5],
                    "VNO", d[6], "NOB", d[7], "GQTY", d[8], "PT", d[9], "CHALLAN", d[10], "STTS", d[11],
                    "CDATE", d[12], "SRCCD", d[13], "DSTCD", d[14], "SDATE", d[15], "RONO", d[16]));
        }
        for (String[] a : data.rows("DA")) {
            dispatchAssayings.add(record("DID", a[1], "APM", list(a[2]), "APMV", list(a[3]), "AO", a[4],
                    "SDATE", a[5], "STTS", a[6]));
        }
        for (String[] a : data.rows("ARRIVAL")) {
            Map<String, String> arrival = record("INID", a[1], "SDATE", a[24], "ASYTYPE", a[25]);
            for (int i = 0; i < ARRIVAL_KEYS.length; i++) {
                arrival.put(ARRIVAL_KEYS[i], blank(a[i + 2]) ? " " : a[i + 2]);
            }
            arrivals.put(a[2], arrival);
        }
        for (String[] a : data.rows("AA")) {
            arrivals.get(a[1]).putAll(record("APM", list(a[2]), "APMV", list(a[3]), "AIMG", " ", "ASDATE", a[4]));
        }
    }

    synchronized String pendingOtp(String mobile) {
        String[] otp = otps.get(mobile);
        return otp == null ? null : otp[0];
    }

    /**
     * Drops every session at once, so each user must send 10001 again before any business code.
     * OTPs and device bindings survive this call.
     */
    synchronized void expireSessions() {
        loggedIn.clear();
    }

    synchronized Map<String, String> arrival(String arrivalId) {
        Map<String, String> a = arrivals.get(arrivalId);
        return a == null ? null : new LinkedHashMap<>(a);
    }

    synchronized List<Map<String, String>> rejections(String parent) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : rejections) {
            if (r.get("PARENT").equals(parent)) {
                list.add(new LinkedHashMap<>(r));
            }
        }
        return list;
    }

    synchronized List<Map<String, String>> dispatchAssayings(String dispatchId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : dispatchAssayings) {
            if (a.get("DID").equals(dispatchId)) {
                list.add(new LinkedHashMap<>(a));
            }
        }
        return list;
    }

    synchronized List<Map<String, String>> qrAssayings(String arrivalId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> q : qrAssayings) {
            if (q.get("ARID").equals(arrivalId)) {
                list.add(new LinkedHashMap<>(q));
            }
        }
        return list;
    }

    synchronized String handle(String request, String ownHost, int ownPort) {
        Map<String, String> req = parse(request);
        int tc;
        try {
            tc = Integer.parseInt(req.getOrDefault("TC", "").trim());
        } catch (NumberFormatException e) {
            return error(912, "Malformed request.");
        }
        String reply;
        try {
            reply = dispatch(tc, req, ownHost, ownPort);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(666, "Server error: " + e);
        }
        System.out.println("stand-in: " + tc + " -> " + reply.substring(reply.indexOf('µ') + 1, reply.indexOf('ß')));
        return reply;
    }

    private String dispatch(int tc, Map<String, String> req, String ownHost, int ownPort) {
        switch (tc) {
            case 10001:
                return register(req, ownHost, ownPort);
            case 10014:
                return fetchOtp(req);
            case 10015:
                return submitOtp(req);
            default:
        }
        String[] user = data.find("USER", 4, req.getOrDefault("INID", ""));
        if (user == null || !loggedIn.contains(user[4])) {
            return error(915, "User not logged in. Please register again.");
        }
        switch (tc) {
            case 9060:
                return masterData(user, req);
            case 9061:
                return transactions(user, req);
            case 9063:
            case 9067:
                return createArrival(tc, req);
            case 9064:
                return req.containsKey("LOTID") ? rejectDispatchLot(req) : redirectDispatch(req);
            case 9065:
                return assayArrival(req);
            case 9068:
                return assayingOutcome(user, req);
            case 9069:
                return rejectedQrLots(req);
            case 9070:
                return rejectionQuantities(req);
            default:
                return error(908, "Invalid transaction code " + tc + ".");
        }
    }

    // ---- route server ------------------------------------------------------------------------

    private String register(Map<String, String> req, String ownHost, int ownPort) {
        String mobile = req.getOrDefault("ID", "").trim();
        String[] user = data.find("USER", 1, mobile);
        if (user == null) {
            return error(918, "Mobile number " + mobile + " is not registered.");
        }
        String device = device(req);
        // A data-file device of "-" leaves the number unbound, and the first device that registers
        // claims it. Every later register from another device gets 542 until a verified OTP
        // (10015) rebinds the number.
        if (boundDevice.get(mobile).equals("-")) {
            boundDevice.put(mobile, device);
        }
        if (!boundDevice.get(mobile).equals(device)) {
            return error(542, "This mobile number is registered on another device.");
        }
        loggedIn.add(user[4]);
        return reply(new Packet(10001).add("UID", user[3]).add("INID", user[4]).add("IP", ownHost)
                .add("PORT", ownPort).add("OWNER", user[5]).add("STATE", user[6]).add("MAPID", user[7])
                .add("MKT", user[8]).add("SMKT", user[9]));
    }

    private String fetchOtp(Map<String, String> req) {
        String mobile = req.getOrDefault("ID", "").trim();
        if (data.find("USER", 1, mobile) == null) {
            return error(918, "Mobile number " + mobile + " is not registered.");
        }
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile, new String[]{otp, String.valueOf(System.currentTimeMillis() + OTP_LIFETIME_MS)});
        System.out.println("stand-in: OTP for " + mobile + " is " + otp);
        String masked = mobile.length() > 4 ? mobile.substring(0, 2) + "XXXXXX" + mobile.substring(mobile.length() - 2) : mobile;
        return reply(new Packet(10014).add("MSG", "OTP sent to " + masked));
    }

    private String submitOtp(Map<String, String> req) {
        String mobile = req.getOrDefault("ID", "").trim();
        if (data.find("USER", 1, mobile) == null) {
            return error(918, "Mobile number " + mobile + " is not registered.");
        }
        String[] otp = otps.get(mobile);
        if (otp == null) {
            return error(906, "No OTP was sent to this number. Please resend.");
        }
        if (System.currentTimeMillis() > Long.parseLong(otp[1])) {
            otps.remove(mobile);
            return error(906, "OTP expired. Please resend.");
        }
        if (!otp[0].equals(req.getOrDefault("LOTP", "").trim())) {
            return error(906, "Invalid OTP.");
        }
        otps.remove(mobile);
        boundDevice.put(mobile, device(req));
        return reply(new Packet(10015).add("MSG", "OTP verified. Please register again."));
    }

    /** The IMEI, or on Android 10+ (IMEI "null") the Android id. */
    private static String device(Map<String, String> req) {
        String imei = req.getOrDefault("IMEI", "").trim();
        return blank(imei) ? req.getOrDefault("ANDID", "").trim() : imei;
    }

    // ---- business server: downloads ----------------------------------------------------------

    private String masterData(String[] user, Map<String, String> req) {
        List<Packet> recs = new ArrayList<>();
        recs.add(new Packet("UR").add("ROLE", user[10]));
        for (String[] w : data.rows("WH")) {
            recs.add(new Packet("WH").add("WHID", w[1]).add("WHNAME", w[2]));
        }
        for (String[] c : data.rows("CMDT")) {
            recs.add(new Packet("CMDT").add("COM", c[1]).add("DTL", list(c[2])).add("ISAGRO", c[3])
                    .add("ASYREQ", c[4]).add("SNID", c[5]).add("QCIF", c[6]));
        }
        for (String[] m : data.rows("MKT")) {
            recs.add(new Packet("MKT").add("CODE", m[1]).add("NAME", m[2]).add("AGNC", m[3]).add("AGNN", m[4]));
        }
        List<String> types = new ArrayList<>();
        for (String[] r : data.rows("RT")) {
            types.add(r[1] + "±" + r[2]);
        }
        recs.add(new Packet("RT").add("DTL", String.join("²", types)));
        for (String[] c : data.rows("CAP")) {
            recs.add(new Packet("CAP").add("MKT", c[1]).add("COM", c[2]).add("KEYS", list(c[3]))
                    .add("TYPES", list(c[4])).add("VALUES", list(c[5])));
        }
        for (String[] v : data.rows("AV")) {
            recs.add(new Packet("AV").add("AV", v[1]));
        }
        for (String[] c : data.rows("CFG")) {
            recs.add(new Packet("CFG").add("ARSR", c[1]).add("ARLMKT", c[2]).add("ARLML", c[3])
                    .add("ARC", c[4]).add("ARSC", c[5]));
        }
        for (String[] w : data.rows("WC")) {
            String[] wh = data.find("WH", 1, w[1]);
            recs.add(new Packet("WC").add("WHID", w[1]).add("WHNAME", wh == null ? w[1] : wh[2]).add("COM", w[2])
                    .add("X7", " ").add("BAGSCAN", w[3]).add("QRFLOW", w[4]).add("ASYREQ", w[5]).add("X11", " ")
                    .add("UNAME", user[11]));
        }
        for (String[] a : data.rows("AO")) {
            recs.add(new Packet("AO").add("AOIDS", list(a[1])));
        }
        List<String[]> mills = new ArrayList<>(data.rows("MILL"));
        mills.sort(Comparator.comparing((String[] m) -> m[3]));
        for (String[] m : mills) {
            if (newer(m[3], req.get("MSDATE"))) {
                recs.add(new Packet("MILL").add("DTL", " ± ± ± ±" + m[1] + "±" + m[2]).add("MSDATE", m[3]));
            }
        }
        List<String> buckets = new ArrayList<>();
        for (String[] b : data.rows("BKT")) {
            buckets.add(b[1] + "±" + b[2] + "#" + b[3]);
        }
        if (!buckets.isEmpty()) {
            recs.add(new Packet("BKT").add("DTL", String.join("²", buckets)));
        }
        return records(9060, recs);
    }

    /** Everything for the user's instance and warehouse newer than the sync dates the app sends. */
    private String transactions(String[] user, Map<String, String> req) {
        List<Packet> recs = new ArrayList<>();
        String inid = user[4];
        for (Map<String, String> a : sorted(arrivals.values(), "SDATE",
                a -> a.get("INID").equals(inid) && newer(a.get("SDATE"), req.get("ARLDATE")))) {
            Packet p = new Packet("ARL").add("INID", inid);
            for (String key : ARRIVAL_KEYS) {
                p.add(key, a.get(key));
            }
            p.add("SDATE", a.get("SDATE"));
            for (int i = 28; i <= 38; i++) {
                p.add("F" + i, " ");
            }
            recs.add(p.add("ASYTYPE", a.get("ASYTYPE")));
            addChildren(recs, a.get("ARID"));
        }
        for (Map<String, String> a : sorted(arrivals.values(), "ASDATE",
                a -> a.get("INID").equals(inid) && a.containsKey("ASDATE") && newer(a.get("ASDATE"), req.get("ARADATE")))) {
            // Here STTS is always "C", and the image details are whatever text the last 9065
            // stored, or " " after a 9068.
            recs.add(new Packet("ARAD").add("ARID", a.get("ARID")).add("APM", a.get("APM")).add("APMV", a.get("APMV"))
                    .add("IMGDTLS", a.get("AIMG")).add("DID", a.get("DID")).add("STTS", "C").add("SDATE", a.get("ASDATE")));
        }
        for (String kind : new String[]{"CDL", "MDL"}) {
            String since = req.get(kind.equals("CDL") ? "CDSDATE" : "MDSDATE");
            for (Map<String, String> d : sorted(dispatches.values(), "SDATE", d -> d.get("KIND").equals(kind)
                    && d.get("DSTCD").equals(user[8]) && newer(d.get("SDATE"), since))) {
                recs.add(new Packet(kind).add("DID", d.get("DID")).add("INID", inid).add("DTYPE", "WH")
                        .add("COM", d.get("COM")).add("SNID", d.get("SNID")).add("FLAG", "N").add("QTY", d.get("QTY"))
                        .add("VNO", d.get("VNO")).add("NOB", d.get("NOB")).add("GQTY", d.get("GQTY"))
                        .add("PT", d.get("PT")).add("CHALLAN", d.get("CHALLAN")).add("STTS", d.get("STTS"))
                        .add("CDATE", d.get("CDATE")).add("SRCCD", d.get("SRCCD")).add("DSTCD", d.get("DSTCD"))
                        .add("SDATE", d.get("SDATE")).add("RONO", d.get("RONO")));
                addChildren(recs, d.get("DID"));
            }
        }
        for (String kind : new String[]{"CDL", "MDL"}) {
            String type = kind.equals("CDL") ? "CDA" : "MDA";
            String since = req.get(kind.equals("CDL") ? "CDADATE" : "MDADATE");
            for (Map<String, String> a : sorted(dispatchAssayings, "SDATE", a -> {
                Map<String, String> d = dispatches.get(a.get("DID"));
                return d != null && d.get("KIND").equals(kind) && d.get("DSTCD").equals(user[8]) && newer(a.get("SDATE"), since);
            })) {
                // Dispatch assaying records never carry image details here, because 9065 keeps
                // none for dispatches.
                recs.add(new Packet(type).add("DID", a.get("DID")).add("APM", a.get("APM")).add("APMV", a.get("APMV"))
                        .add("IMGDTLS", " ").add("AO", a.get("AO")).add("SDATE", a.get("SDATE")).add("STTS", a.get("STTS")));
            }
        }
        if (recs.isEmpty()) {
            recs.add(new Packet("NONE"));
        }
        return records(9061, recs);
    }

    /** Rejections and QR assayings travel with the arrival or dispatch they belong to. */
    private void addChildren(List<Packet> recs, String parent) {
        for (Map<String, String> r : rejections) {
            if (r.get("PARENT").equals(parent)) {
                recs.add(new Packet("ARRD").add("DID", r.get("DID")).add("RJID", r.get("RJID"))
                        .add("DTL", r.get("RTYPE") + "±" + r.get("QTY") + "±" + r.get("NOB") + "±" + r.get("RMK")
                                + "±" + r.get("LOTID"))
                        .add("SDATE", r.get("SDATE")));
            }
        }
        for (Map<String, String> q : qrAssayings) {
            if (q.get("ARID").equals(parent)) {
                recs.add(new Packet("ASCLIST").add("QRCODE", q.get("QRCODE")).add("ARID", parent)
                        .add("ASTXN", q.get("ASTXN")).add("F7", " ").add("RMK", q.get("RMK")).add("STTS", q.get("STTS"))
                        .add("APM", q.get("APM")).add("APMV", q.get("APMV")).add("DSTTS", q.get("DSTTS"))
                        .add("LOTID", q.get("LOTID")));
            }
        }
    }

    // ---- business server: arrivals -----------------------------------------------------------

    /** 9067 basic arrival and 9063 create/fetch arrival: store a new one, or 888 with the stored copy. */
    private String createArrival(int tc, Map<String, String> req) {
        String rid = req.get("RID");
        String did = blank(req.get("DID")) ? " " : req.get("DID").trim();
        Map<String, String> existing = arrivals.get(rid);
        for (Map<String, String> a : arrivals.values()) {
            if (existing == null && !blank(did) && a.get("DID").equals(did)) {
                existing = a;
            }
        }
        if (existing != null) {
            Packet p = new Packet(888).add("STTS", "Arrival already exists with ID " + existing.get("ARID") + ".");
            for (String key : ARRIVAL_KEYS) {
                p.add(key, existing.get(key));
            }
            return reply(p);
        }
        String[] centre = data.find("MKT", 1, req.getOrDefault("MKT", ""));
        Map<String, String> a = record("INID", req.get("INID"), "ARID", rid, "REFNO", req.get("REFNO"), "DID", did,
                "COM", req.get("COM"), "PT", req.get("PT"), "AGNCODE", centre == null ? " " : centre[3],
                "VNO", req.get("VNO"), "QTY", dbl(req.get("QTY")), "NOB", integer(req.get("NOB")),
                "AAQTY", dbl(req.get("AAQTY")), "AANOB", integer(req.get("AANOB")),
                "ARQTY", dbl(req.get("ARQTY")), "ARNOB", integer(req.get("ARNOB")),
                "STYPE", req.get("STYPE"), "SRCCD", req.get("MKT"),
                "DSTCD", tc == 9067 ? req.get("DCODE") : req.get("WHID"), "SNID", req.get("SNID"),
                "IMGDTLS", req.get("IMGDTLS"), "QRCODE", req.get("QRCODE"),
                // 9063 carries the accepted and rejected parts, so nothing is left to assay (9068)
                "STTS", tc == 9063 ? "COMPLETED" : "PENDING",
                "ARDATE", req.get("ARDATE"), "CDATE", req.get("CDATE"), "ASYTYPE", " ", "SDATE", stamp());
        arrivals.put(rid, a);
        return reply(new Packet(tc).add("STTS", a.get("STTS")).add("RID", rid).add("SNID", a.get("SNID")));
    }

    /** 9065: assay parameters of an arrival, or (for a dispatch id only) of a dispatch. */
    private String assayArrival(Map<String, String> req) {
        String arid = req.get("ARID");
        Map<String, String> a = arrivals.get(arid);
        if (a != null) {
            a.put("APM", req.get("APM"));
            a.put("APMV", req.get("APMV"));
            // The image details of a 9065 request are kept only as the text that came in. They are
            // echoed back through the ARAD record by 9061.
            a.put("AIMG", req.get("IMGDTLS"));
            a.put("ASDATE", stamp());
        } else if (dispatches.containsKey(req.get("DID"))) {
            dispatchAssayings.add(record("DID", req.get("DID"), "APM", req.get("APM"), "APMV", req.get("APMV"),
                    "AO", " ", "SDATE", stamp(), "STTS", "C"));
        } else {
            return error(961, "Arrival " + arid + " not found.");
        }
        return reply(new Packet(9065).add("ARID", arid).add("RID", req.get("RID")).add("STTS", "Assaying saved"));
    }

    /** 9068: accepted/rejected quantities, assay values, rejected lots and (QR mode) per-bag results. */
    private String assayingOutcome(String[] user, Map<String, String> req) {
        String rid = req.get("RID");
        Map<String, String> a = arrivals.get(rid);
        if (a == null) {
            return error(961, "Arrival " + rid + " not found.");
        }
        List<String[]> qrRows = rows(req.get("QRALIST"));
        Map<String, List<String>> rejectedByLot = new LinkedHashMap<>();
        qrRows.removeIf(q -> q.length < 4);
        for (String[] q : qrRows) {
            if (q[3].equalsIgnoreCase("R")) {
                String[] lot = lotOf(q[0]);
                if (lot == null) {
                    return error(938, "QR code " + q[0] + " does not belong to any lot.");
                }
                rejectedByLot.computeIfAbsent(lot[1], k -> new ArrayList<>()).add(q[0]);
            }
        }
        String astxn = "AS" + user[4] + System.currentTimeMillis();
        for (String key : new String[]{"NOB", "AANOB", "ARNOB"}) {
            a.put(key, integer(req.get(key)));
        }
        for (String key : new String[]{"QTY", "AAQTY", "ARQTY"}) {
            a.put(key, dbl(req.get(key)));
        }
        if (!blank(req.get("APM"))) {
            a.put("APM", req.get("APM"));
            a.put("APMV", req.get("APV"));
            a.put("AIMG", " ");
            a.put("ASDATE", stamp());
        }
        a.put("ASYTYPE", req.get("AMODE"));
        a.put("STTS", "COMPLETED");
        rejections.removeIf(r -> r.get("PARENT").equals(rid));
        for (String[] lot : rows(req.get("LOTLIST"))) {
            addRejection(rid, a.get("DID"), lot[4], lot[2], lot[1], lot[3], lot[0]);
        }
        qrAssayings.removeIf(q -> q.get("ARID").equals(rid));
        for (String[] q : qrRows) {
            boolean rejected = q[3].equalsIgnoreCase("R");
            String[] lot = lotOf(q[0]);
            qrAssayings.add(record("QRCODE", q[0], "ARID", rid, "ASTXN", astxn, "APM", q[1], "APMV", q[2],
                    "STTS", q[3], "RMK", q.length > 5 ? q[5] : " ", "DSTTS", rejected ? "Y" : "N",
                    "LOTID", lot == null ? " " : lot[1]));
        }
        a.put("SDATE", stamp());
        List<String> lots = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : rejectedByLot.entrySet()) {
            lots.add(e.getKey() + "±" + String.join("`", e.getValue()));
        }
        return reply(new Packet(9068).add("ARID", rid).add("ASTXN", astxn).add("STTS", a.get("STTS"))
                .add("QR", String.join("²", lots)));
    }

    /** 9069: which lots (farmer, bags) the rejected QR codes of an arrival belong to. */
    private String rejectedQrLots(Map<String, String> req) {
        String rid = req.get("RID");
        if (!arrivals.containsKey(rid)) {
            return error(961, "Arrival " + rid + " not found.");
        }
        Map<String, Integer> bagsByLot = new LinkedHashMap<>();
        for (String qr : req.getOrDefault("QRALIST", "").split("#")) {
            if (blank(qr)) {
                continue;
            }
            String[] lot = lotOf(qr.trim());
            if (lot == null) {
                return error(938, "QR code " + qr.trim() + " does not belong to any lot.");
            }
            bagsByLot.merge(lot[1], 1, Integer::sum);
        }
        if (bagsByLot.isEmpty()) {
            return error(910, "No rejected QR codes sent.");
        }
        List<String> lots = new ArrayList<>();
        for (Map.Entry<String, Integer> e : bagsByLot.entrySet()) {
            String[] lot = data.find("LOT", 1, e.getKey());
            lots.add(lot[1] + "`" + lot[2] + "`" + lot[3] + "`" + e.getValue());
        }
        return reply(new Packet(9069).add("ARID", rid).add("ASTXN", req.get("ASTXN")).add("STTS", "LOTS FOUND")
                .add("LOTLIST", String.join("#", lots)));
    }

    /** 9070: rejection type and quantity per lot; the arrival's totals follow. */
    private String rejectionQuantities(Map<String, String> req) {
        String arid = req.get("ARID");
        Map<String, String> a = arrivals.get(arid);
        if (a == null) {
            return error(961, "Arrival " + arid + " not found.");
        }
        for (String[] r : rows(req.get("QRASLST"))) {
            rejections.removeIf(x -> x.get("PARENT").equals(arid) && x.get("LOTID").equals(r[0]));
            addRejection(arid, a.get("DID"), r[6], r[7], r[8], r.length > 9 ? r[9] : " ", r[0]);
        }
        double rejectedQty = 0;
        int rejectedBags = 0;
        for (Map<String, String> r : rejections) {
            if (r.get("PARENT").equals(arid)) {
                rejectedQty += Double.parseDouble(r.get("QTY"));
                rejectedBags += Integer.parseInt(r.get("NOB"));
            }
        }
        a.put("ARQTY", String.valueOf(rejectedQty));
        a.put("ARNOB", String.valueOf(rejectedBags));
        a.put("AAQTY", String.valueOf(Math.max(0, Double.parseDouble(a.get("QTY")) - rejectedQty)));
        a.put("AANOB", String.valueOf(Math.max(0, Integer.parseInt(a.get("NOB")) - rejectedBags)));
        a.put("SDATE", stamp());
        return reply(new Packet(9070).add("ARID", arid).add("ASTXN", req.get("ASTXN")).add("STTS", "Rejection saved"));
    }

    // ---- business server: dispatches ---------------------------------------------------------

    /**
     * 9064 with LOTID: a rejected lot of a dispatch, or of an arrival (the create-arrival screen
     * keys its rows by the arrival id); ARID carries the one or the other.
     */
    private String rejectDispatchLot(Map<String, String> req) {
        Map<String, String> a = arrivals.get(req.get("ARID"));
        Map<String, String> d = a != null ? a : dispatches.get(req.get("ARID"));
        if (d == null) {
            return error(942, "Dispatch " + req.get("ARID") + " not found.");
        }
        String did = req.get("ARID");
        String lotId = req.get("LOTID");
        rejections.removeIf(x -> x.get("PARENT").equals(did) && x.get("LOTID").equals(lotId));
        addRejection(did, a != null ? a.get("DID") : did, req.get("RTYPE"), req.get("QTY"), req.get("NOB"), req.get("RMK"), lotId);
        d.put("SDATE", stamp());
        return reply(new Packet(9064).add("ARID", did).add("LOTID", lotId).add("STTS", "Rejected")
                .add("SNID", req.get("SNID")));
    }

    /** 9064 without LOTID: redirect a dispatch order. */
    private String redirectDispatch(Map<String, String> req) {
        Map<String, String> d = dispatches.get(req.get("DID"));
        if (d == null) {
            return error(942, "Dispatch " + req.get("DID") + " not found.");
        }
        d.put("STTS", "REDIRECTED");
        d.put("SDATE", stamp());
        return reply(new Packet(9064).add("DID", d.get("DID")).add("STTS", "Redirected"));
    }

    private void addRejection(String parent, String did, String type, String qty, String bags, String remark, String lotId) {
        rejections.add(record("PARENT", parent, "DID", blank(did) ? parent : did, "RJID", "RJ" + (++rejectionCount),
                "RTYPE", type, "QTY", dbl(qty), "NOB", integer(bags), "RMK", blank(remark) ? " " : remark,
                "LOTID", lotId, "SDATE", stamp()));
    }

    private String[] lotOf(String qr) {
        for (String[] lot : data.rows("LOT")) {
            if (Arrays.asList(lot[4].split(";")).contains(qr)) {
                return lot;
            }
        }
        return null;
    }

    // ---- wire format -------------------------------------------------------------------------

    /** One reply packet: fields KEYµvalue in order; blank values go out as " ". */
    private static final class Packet {
        final List<String> fields = new ArrayList<>();
        final String type;

        Packet(int tc) {
            type = null;
            add("TC", tc);
        }

        /** A 9060/9061 record; TC, NOP and SEQ are put in front by records(). */
        Packet(String type) {
            this.type = type;
        }

        Packet add(String key, Object value) {
            String v = value == null ? " " : value.toString().replaceAll("[ßµ÷°]", " ");
            fields.add(key + "µ" + (v.isEmpty() ? " " : v));
            return this;
        }

        @Override
        public String toString() {
            return String.join("ß", fields);
        }
    }

    private static String reply(Packet packet) {
        return packet + "÷°";
    }

    private static String records(int tc, List<Packet> recs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recs.size(); i++) {
            sb.append("TCµ").append(tc).append("ßNOPµ").append(recs.size()).append("ßSEQµ").append(i + 1)
                    .append("ßRTYPEµ").append(recs.get(i).type);
            for (String field : recs.get(i).fields) {
                sb.append('ß').append(field);
            }
            sb.append('÷');
        }
        return sb.append('°').toString();
    }

    static String error(int code, String message) {
        Packet p = new Packet(code);
        return reply(p.add("MSG", message).add("MSG", message).add("MSG", message));
    }

    /** KEYµvalueß...ß÷° into a map; the empty piece after the last ß and the ÷ are dropped. */
    static Map<String, String> parse(String request) {
        Map<String, String> map = new LinkedHashMap<>();
        int end = request.indexOf('°');
        for (String field : (end < 0 ? request : request.substring(0, end)).split("ß")) {
            field = field.replace("÷", "");
            int sep = field.indexOf('µ');
            if (sep > 0) {
                map.put(field.substring(0, sep).trim(), field.substring(sep + 1));
            }
        }
        return map;
    }

    /** Rows of a request list: rows end with '#', columns with '`'. */
    private static List<String[]> rows(String value) {
        List<String[]> rows = new ArrayList<>();
        if (!blank(value)) {
            for (String row : value.split("#")) {
                if (!row.trim().isEmpty()) {
                    rows.add(row.split("`", -1));
                }
            }
        }
        return rows;
    }

    private static Map<String, String> record(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], blank(kv[i + 1]) ? " " : kv[i + 1]);
        }
        return map;
    }

    private static List<Map<String, String>> sorted(Iterable<Map<String, String>> all, String dateKey,
                                                    Predicate<Map<String, String>> filter) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : all) {
            if (filter.test(m)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((Map<String, String> m) -> m.get(dateKey)));
        return out;
    }

    /** Data-file list "a;b" to the wire list "a±b"; empty items become " ". */
    private static String list(String value) {
        String[] items = value.split(";", -1);
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].trim().isEmpty() ? " " : items[i].trim();
        }
        return String.join("±", items);
    }

    /** True when stamp is after the sync date the app sent (blank or "null" = never synced). */
    private static boolean newer(String stamp, String since) {
        return blank(since) || stamp.compareTo(since.trim()) > 0;
    }

    /** A sync date later than every earlier one, so the app's "newer than" stays exact. */
    private String stamp() {
        // Two calls within the same millisecond still get different stamps, 1 ms apart. For
        // example, if lastStamp is 1000 and the clock reads 1000, the next stamp is 1001.
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(lastStamp));
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty() || value.trim().equals("null");
    }

    /** A quantity as the decoders parse it; missing or negative (-1 = unset) becomes 0.0. */
    private static String dbl(String value) {
        try {
            return String.valueOf(Math.max(0, Double.parseDouble(value.trim())));
        } catch (RuntimeException e) {
            return "0.0";
        }
    }

    private static String integer(String value) {
        try {
            return String.valueOf(Math.max(0, Integer.parseInt(value.trim())));
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
