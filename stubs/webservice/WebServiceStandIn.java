package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import Decoder.BASE64Encoder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import util.Constants.ErrorConstants;
import util.SecureUtils;
import util.XMLParserUtils;

import webservice.WebServiceState.Flysheet;
import webservice.WebServiceState.Notification;
import webservice.WebServiceState.User;

/**
 * Stand-in for the company web service, for runs and tests. It listens on 127.0.0.1 and serves
 * every operation the app calls under both path prefixes (MSPluginWebService/resources/MSPluginWS/
 * and MSPluginWebService/MSPlugin/MSPluginWS/), reading what the app encrypts with the app's own
 * SecureUtils and answering from a WebServiceState seeded from stubs/webservice-data.xml.
 * Run: java -cp target/classes webservice.WebServiceStandIn [port, default 8089] [data file]
 */
public class WebServiceStandIn {

    /** Matched against the whole request target: a server setting ending in '/' gives "//MSPluginWebService/...", which reads as an authority. */
    private static final Pattern OPERATION = Pattern.compile("(?:.*/)?MSPluginWebService/(?:resources|MSPlugin)/MSPluginWS/+([A-Za-z]+)/?(?:\\?.*)?");
    private static final String DEFAULT_DATA_FILE = "stubs/webservice-data.xml";

    private final HttpServer server;
    private final WebServiceState state;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private static class Reply {
        int status;
        String type;
        byte[] body = new byte[0];
        String fileName;
    }

    private WebServiceStandIn(HttpServer server, WebServiceState state) {
        this.server = server;
        this.state = state;
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one) with the data file of the system property webservice.data, else stubs/webservice-data.xml. */
    public static WebServiceStandIn start(int port) throws Exception {
        return start(port, new File(System.getProperty("webservice.data", DEFAULT_DATA_FILE)));
    }

    public static WebServiceStandIn start(int port, File dataFile) throws Exception {
        WebServiceState state = WebServiceState.fromFile(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final WebServiceStandIn standIn = new WebServiceStandIn(server, state);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to give the app as its server, e.g. http://127.0.0.1:8089 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public WebServiceState getState() {
        return state;
    }

    /** The targets (path and query) of the requests received, in order, e.g. to see which path prefix the app used. */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        WebServiceStandIn standIn = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("Web service stand-in at " + standIn.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestURI().toString());
            Matcher matcher = OPERATION.matcher(exchange.getRequestURI().toString());
            if (!matcher.matches()) {
                reply = status(404);
            } else {
                synchronized (state) {
                    reply = answer(matcher.group(1), exchange, body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = status(500);
        }
        if (reply.type != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        if (reply.fileName != null) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + reply.fileName);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply answer(String operation, HttpExchange exchange, byte[] body) throws Exception {
        String method = exchange.getRequestMethod();
        switch (operation) {
            case "getWebServiceFlags":
            case "getWkfNtfSetting":
            case "getButtonPrivilege":
            case "getNtfList":
            case "getNotificationList":
            case "getNotifHtmlBody":
            case "getDistDetailsAsXml":
            case "getNtfUsers":
            case "getUserComments":
            case "getApprovalAttachment":
                return method.equals("GET") ? get(operation, param(exchange)) : status(405);
            case "notificationRespond":
                return method.equals("POST") ? respond(new String(body, StandardCharsets.UTF_8)) : status(405);
            case "insertUserComments":
                return method.equals("POST") ? insertComment(form(body)) : status(405);
            case "uploadDocument":
                return method.equals("POST") ? upload(form(body)) : status(405);
            case "insertFlysheetDetail":
                return method.equals("POST") ? flysheetRow(operation, exchange, body) : status(405);
            case "updateFlysheetDetail":
                return method.equals("PUT") ? flysheetRow(operation, exchange, body) : status(405);
            case "deleteFlysheetDetail":
                return method.equals("DELETE") ? flysheetRow(operation, exchange, body) : status(405);
            case "getLovStmt":
                return method.equals("POST") ? lov(exchange, body) : status(405);
            default:
                return status(404);
        }
    }

    private Reply get(String operation, Map<String, String> p) {
        User user = state.authenticate(p.get("username"), p.get("password"));
        String loginDescription = user != null ? "success" : ErrorConstants.ERROR_INVALID_USERNAME_PASSWORD;
        StringBuilder sb = new StringBuilder();
        switch (operation) {
            case "getWebServiceFlags":
                sb.append("<WebServiceAvailabilityFlagsUser>");
                el(sb, "responseDescription", loginDescription);
                return xml(sb.append("</WebServiceAvailabilityFlagsUser>"));
            case "getWkfNtfSetting":
                sb.append("<WkfGetFlagsUserArray><WkfGetFlagsUser>");
                el(sb, "wkfNtfRespdescription", loginDescription);
                if (user != null) {
                    el(sb, "imgsoApproveCommentFlag", flag(user, "approveComment"));
                    el(sb, "imgsoRejectCommentFlag", flag(user, "rejectComment"));
                    el(sb, "imgsoReadNtfBodyFlag", flag(user, "readBody"));
                }
                return xml(sb.append("</WkfGetFlagsUser></WkfGetFlagsUserArray>"));
            case "getButtonPrivilege":
                sb.append("<ButtonPrivilege>");
                el(sb, "response", loginDescription);
                el(sb, "flag", user != null && "Reassign".equalsIgnoreCase(p.get("pObjectName")) ? flag(user, "reassign") : "N");
                return xml(sb.append("</ButtonPrivilege>"));
        }
        if (user == null) {
            return status(401);
        }
        switch (operation) {
            case "getNtfList":
            case "getNotificationList":
                sb.append("<WkfNotifUserArray>");
                for (Notification n : state.openNotifications(user.name)) {
                    sb.append("<WkfNotifUser>");
                    for (Map.Entry<String, String> e : n.wkf.entrySet()) {
                        el(sb, e.getKey(), e.getValue());
                    }
                    if (!n.flysheets.isEmpty()) {
                        sb.append("<wkfNotificationFlysheets>");
                        for (Flysheet f : n.flysheets) {
                            sb.append("<wkfFlysheet>");
                            el(sb, "wkfNotificationId", n.id());
                            el(sb, "wkfFlysheetOraseq", f.def.oraseq);
                            el(sb, "wkfFlysheetVerNum", f.def.version);
                            el(sb, "wkfFlysheetName", f.def.name);
                            el(sb, "wkfFlysheetDispMode", f.def.mode);
                            el(sb, "wkfFlysheetIns", f.insert);
                            el(sb, "wkfFlysheetDel", f.delete);
                            el(sb, "wkfDocTypeOraseq", f.def.docType);
                            sb.append("</wkfFlysheet>");
                        }
                        sb.append("</wkfNotificationFlysheets>");
                    }
                    sb.append("</WkfNotifUser>");
                }
                return xml(sb.append("</WkfNotifUserArray>"));
            case "getNotifHtmlBody": {
                Notification n = owned(user, p.get("notificationID"));
                if (n == null) {
                    return status(404);
                }
                sb.append("<WkfNtfHtmlBody>");
                el(sb, "wkfHtmlBody", new BASE64Encoder().encode(body(n).getBytes(StandardCharsets.UTF_8)));
                return xml(sb.append("</WkfNtfHtmlBody>"));
            }
            case "getDistDetailsAsXml": {
                Flysheet f = flysheet(owned(user, p.get("notificationID")), p.get("docflysheetoraseq"));
                if (f == null) {
                    return status(404);
                }
                sb.append("<FlysheetDetails>");
                el(sb, "FlysheetName", f.def.name);
                for (Map<String, String> column : f.def.columns) {
                    sb.append("<FlysheetField>");
                    for (Map.Entry<String, String> e : column.entrySet()) {
                        if (!e.getKey().equals("FlysheetFieldLOVParams")) {
                            el(sb, e.getKey(), e.getValue());
                            continue;
                        }
                        sb.append("<FlysheetFieldLOVParams>");
                        String[] fields = e.getValue().split(",");
                        for (int i = 0; i < fields.length; i++) {
                            sb.append("<FlysheetFieldLOVParamField>");
                            el(sb, "FlysheetFieldLOVParamOrder", String.valueOf(i + 1));
                            el(sb, "FlysheetFieldLOVParamFieldVal", fields[i].trim());
                            sb.append("</FlysheetFieldLOVParamField>");
                        }
                        sb.append("</FlysheetFieldLOVParams>");
                    }
                    sb.append("</FlysheetField>");
                }
                return xml(sb.append("</FlysheetDetails>"));
            }
            case "getNtfUsers":
                sb.append("<WkfGetUserUserArray>");
                for (User other : state.users.values()) {
                    if (other != user) {
                        sb.append("<WkfGetUserUser>");
                        el(sb, "wkfNtfUserId", other.name);
                        el(sb, "wkfNtfUserName", other.displayName != null ? other.displayName : other.name);
                        sb.append("</WkfGetUserUser>");
                    }
                }
                return xml(sb.append("</WkfGetUserUserArray>"));
            case "getUserComments":
                sb.append("<CommentDetails>");
                for (WebServiceState.Comment c : state.comments(p.get("docoraseq"))) {
                    sb.append("<CommentField>");
                    el(sb, "UserName", c.user);
                    el(sb, "DateTime", c.date);
                    el(sb, "CommentText", c.text);
                    sb.append("</CommentField>");
                }
                return xml(sb.append("</CommentDetails>"));
            default: // getApprovalAttachment
                for (Notification n : state.openNotifications(user.name)) {
                    for (WebServiceState.StoredDocument d : n.documents) {
                        if (d.url.equals(p.get("imgUrl"))) {
                            Reply reply = status(200);
                            reply.type = contentType(d.name);
                            reply.body = d.bytes;
                            reply.fileName = d.name;
                            return reply;
                        }
                    }
                }
                return status(404);
        }
    }

    /** The notification's body as the app parses it, built from its sections, flysheet rows and documents. */
    private String body(Notification n) {
        StringBuilder sb = new StringBuilder("<NotificationBody>");
        for (Map.Entry<String, List<String[]>> section : n.sections.entrySet()) {
            sb.append("<NotificationDetails>");
            el(sb, "NotificationLeftHeader", section.getKey());
            el(sb, "FlysheetStructure", "false");
            el(sb, "FlysheetEditable", "false");
            for (String[] item : section.getValue()) {
                group(sb, item[0], item[1]);
            }
            sb.append("</NotificationDetails>");
        }
        for (Flysheet f : n.flysheets) {
            sb.append("<NotificationDetails>");
            el(sb, "NotificationLeftHeader", f.def.name);
            el(sb, "FlysheetStructure", "true");
            el(sb, "FlysheetEditable", f.editable);
            el(sb, "FlysheetOraseq", f.def.oraseq);
            for (Map<String, String> row : f.rows) {
                sb.append("<NotificationFlysheetFields>");
                for (Map<String, String> column : f.def.columns) {
                    String name = column.get("FlysheetColumn");
                    sb.append("<FlysheetField>");
                    el(sb, "FlysheetDetailsName", name);
                    el(sb, "FlysheetDetailsTitle", column.get("FlysheetFieldTitle"));
                    el(sb, "FlysheetDetailsValue", row.get(name));
                    el(sb, "FlysheetDetailsDesc", description(column, row));
                    sb.append("</FlysheetField>");
                }
                sb.append("</NotificationFlysheetFields>");
            }
            sb.append("</NotificationDetails>");
        }
        if (!n.documents.isEmpty()) {
            sb.append("<NotificationDetails>");
            el(sb, "NotificationLeftHeader", "Attachments");
            for (WebServiceState.StoredDocument d : n.documents) {
                group(sb, d.title, d.url);
            }
            sb.append("</NotificationDetails>");
        }
        return sb.append("</NotificationBody>").toString();
    }

    private static void group(StringBuilder sb, String title, String value) {
        sb.append("<NotificationDetailsGroup>");
        el(sb, "NotificationDetailsTitle", title);
        el(sb, "NotificationDetailsValue", value);
        sb.append("</NotificationDetailsGroup>");
    }

    /** The value list's description of a row's code, taking the entry whose parameters match the row. */
    private String description(Map<String, String> column, Map<String, String> row) {
        List<Map<String, String>> values = state.lovs.get(column.get("FlysheetFieldLOVOraseq"));
        String code = row.get(column.get("FlysheetColumn"));
        if (values == null || code == null) {
            return "";
        }
        String[] params = column.containsKey("FlysheetFieldLOVParams") ? column.get("FlysheetFieldLOVParams").split(",") : new String[0];
        String found = "";
        for (Map<String, String> value : values) {
            if (!code.equals(value.get("code"))) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < params.length; i++) {
                String p = value.get("p" + (i + 1));
                matches &= p == null || p.equals(row.get(params[i].trim()));
            }
            if (matches) {
                return value.get("description");
            }
            found = found.isEmpty() ? value.get("description") : found;
        }
        return found;
    }

    private Reply respond(String form) throws Exception {
        int passwordStart = form.indexOf("&password="), clobStart = form.indexOf("&notificationCLOB=");
        if (!form.startsWith("username=") || passwordStart < 0 || clobStart < passwordStart) {
            return status(400);
        }
        // The app sends the values as they are, not URL-encoded; encoded ones are read too.
        String username = form.substring("username=".length(), passwordStart);
        String pw = form.substring(passwordStart + "&password=".length(), clobStart);
        String clob = form.substring(clobStart + "&notificationCLOB=".length());
        User user = state.authenticate(decrypt(username.contains("%") ? urlDecode(username) : username),
                decrypt(pw.contains("%") ? urlDecode(pw) : pw));
        if (user == null) {
            return status(401);
        }
        Document doc = WebServiceState.parse((clob.startsWith("<") ? clob : urlDecode(clob)).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder("<WkfAcceptRejectNtfUserArray>");
        NodeList entries = doc.getElementsByTagName("Notification");
        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            String id = XMLParserUtils.getElementValue(entry, "NotificationId");
            String type = XMLParserUtils.getElementValue(entry, "ResponseType").toUpperCase();
            Notification n = owned(user, id);
            String error = "";
            if (n == null) {
                error = "Notification not found";
            } else if (type.equals("APPROVED") || type.equals("REJECTED") || type.equals("CLOSED")) {
                n.user = null;
            } else if (type.equals("REASSIGN") && state.users.containsKey(XMLParserUtils.getElementValue(entry, "NewUserId"))) {
                n.user = XMLParserUtils.getElementValue(entry, "NewUserId");
            } else {
                error = type.equals("REASSIGN") ? "Unknown user" : "Unknown response type";
            }
            if (error.isEmpty()) {
                n.response = type;
                n.responseComment = XMLParserUtils.getElementValue(entry, "Comments");
            }
            sb.append("<WkfAcceptRejectNtfUser>");
            el(sb, "wkfNtfId", id);
            el(sb, "wkfNtfStatus", error.isEmpty() ? "ok" : "error");
            el(sb, "wkfNtfRespdescription", error.isEmpty() ? type : "");
            el(sb, "wkfNtfErrormsg", error);
            sb.append("</WkfAcceptRejectNtfUser>");
        }
        return xml(sb.append("</WkfAcceptRejectNtfUserArray>"));
    }

    private Reply insertComment(Map<String, String> f) {
        User user = state.authenticate(decrypt(f.get("username")), decrypt(f.get("password")));
        if (user == null) {
            return status(401);
        }
        String text = f.get("commentText");
        if (text == null || text.trim().isEmpty()) {
            return text("failure|| Comment text is empty.");
        }
        state.addComment(f.get("docOraseq"), user.name, f.get("insertDate"), text);
        return text("success|| Data inserted.");
    }

    private Reply upload(Map<String, String> f) {
        User user = state.authenticate(decrypt(f.get("username")), decrypt(f.get("password")));
        if (user == null) {
            return status(401);
        }
        Notification n = ownedByDocument(user, f.get("documentId"));
        byte[] bytes = Base64.getMimeDecoder().decode(f.getOrDefault("encodedData", ""));
        StringBuilder sb = new StringBuilder("<UploadDocumentResponse>");
        if (n == null || bytes.length == 0 || f.get("fileName") == null) {
            el(sb, "responseDescription", n == null ? "Document not found" : "No document data");
        } else {
            String fileName = f.get("fileName");
            el(sb, "responseDescription", "success");
            el(sb, "imgDocumentOraseq", state.addDocument(n, fileName, fileName, bytes).id);
        }
        return xml(sb.append("</UploadDocumentResponse>"));
    }

    private Reply flysheetRow(String operation, HttpExchange exchange, byte[] body) throws Exception {
        User user = state.authenticate(header(exchange, "username"), header(exchange, "password"));
        if (user == null) {
            return status(401);
        }
        Flysheet f = flysheet(ownedByDocument(user, header(exchange, "DocOraseq")), header(exchange, "docflysheetoraseq"));
        if (f == null) {
            return text("Flysheet not found");
        }
        Document doc = WebServiceState.parse(body);
        switch (operation) {
            case "insertFlysheetDetail": {
                if (!"Y".equalsIgnoreCase(f.insert)) {
                    return text("Insert is not allowed on this flysheet");
                }
                Map<String, String> row = fields(doc, "FlysheetInsertedRecord");
                Map<String, String> keys = new HashMap<>();
                for (Map<String, String> column : f.def.columns) {
                    if (isKey(column)) {
                        keys.put(column.get("FlysheetColumn"), row.get(column.get("FlysheetColumn")));
                    }
                }
                if (find(f, keys) != null) {
                    return text("A row with these key values exists");
                }
                f.rows.add(row);
                return text("OK");
            }
            case "updateFlysheetDetail": {
                if (!"true".equalsIgnoreCase(f.editable)) {
                    return text("Update is not allowed on this flysheet");
                }
                Map<String, String> row = find(f, fields(doc, "FlysheetKeyFields"));
                if (row == null) {
                    return text("Row not found");
                }
                row.putAll(fields(doc, "FlysheetUpdatedFields"));
                return text("OK");
            }
            default: {
                if (!"Y".equalsIgnoreCase(f.delete)) {
                    return text("Delete is not allowed on this flysheet");
                }
                Map<String, String> row = find(f, fields(doc, "FlysheetFields"));
                if (row == null) {
                    return text("Row not found");
                }
                f.rows.remove(row);
                return text("OK");
            }
        }
    }

    private static boolean isKey(Map<String, String> column) {
        String key = column.get("FlysheetKeyFlag");
        return key != null && !key.equalsIgnoreCase("NONE");
    }

    /** ColumnName to ColumnValue of the FieldDetails under the first element of that name. */
    private static Map<String, String> fields(Document doc, String container) {
        Map<String, String> map = new LinkedHashMap<>();
        NodeList containers = doc.getElementsByTagName(container);
        if (containers.getLength() > 0) {
            NodeList details = ((Element) containers.item(0)).getElementsByTagName("FieldDetails");
            for (int i = 0; i < details.getLength(); i++) {
                Element e = (Element) details.item(i);
                map.put(XMLParserUtils.getElementValue(e, "ColumnName"), XMLParserUtils.getElementValue(e, "ColumnValue"));
            }
        }
        return map;
    }

    private static Map<String, String> find(Flysheet f, Map<String, String> keys) {
        if (keys.isEmpty()) {
            return null;
        }
        for (Map<String, String> row : f.rows) {
            boolean matches = true;
            for (Map.Entry<String, String> key : keys.entrySet()) {
                matches &= sameValue(row.get(key.getKey()), key.getValue());
            }
            if (matches) {
                return row;
            }
        }
        return null;
    }

    private static boolean sameValue(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.trim().equals(b.trim())) {
            return true;
        }
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private Reply lov(HttpExchange exchange, byte[] body) throws Exception {
        if (state.authenticate(header(exchange, "username"), header(exchange, "password")) == null) {
            return status(401);
        }
        Map<String, String> params = new HashMap<>();
        if (new String(body, StandardCharsets.UTF_8).trim().length() > 0) {
            NodeList entries = WebServiceState.parse(body).getElementsByTagName("LOVParam");
            for (int i = 0; i < entries.getLength(); i++) {
                Element e = (Element) entries.item(i);
                params.put(XMLParserUtils.getElementValue(e, "ParamKey"), XMLParserUtils.getElementValue(e, "ParamValue"));
            }
        }
        List<Map<String, String>> values = new ArrayList<>();
        List<Map<String, String>> all = state.lovs.get(header(exchange, "LOVOraseq"));
        for (Map<String, String> value : all != null ? all : new ArrayList<Map<String, String>>()) {
            boolean matches = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                String p = value.get("p" + param.getKey());
                String sent = param.getValue();
                // An empty parameter (its field not filled yet) narrows nothing.
                matches &= p == null || sent.isEmpty() || sent.equals("null") || p.equals(sent);
            }
            if (matches) {
                values.add(value);
            }
        }
        values.sort((a, b) -> Integer.compare(Integer.parseInt(a.getOrDefault("sort", "0")), Integer.parseInt(b.getOrDefault("sort", "0"))));
        StringBuilder sb = new StringBuilder("<LOVFields>");
        for (Map<String, String> value : values) {
            sb.append("<LOVField>");
            el(sb, "LOVCode", value.get("code"));
            el(sb, "LOVDescription", value.get("description"));
            el(sb, "LOVSort_Order", value.getOrDefault("sort", "0"));
            sb.append("</LOVField>");
        }
        return xml(sb.append("</LOVFields>"));
    }

    private Notification owned(User user, String id) {
        Notification n = id != null ? state.notification(id) : null;
        return n != null && user.name.equals(n.user) ? n : null;
    }

    /** The user's open notification of the document (the last one, should several share it). */
    private Notification ownedByDocument(User user, String docOraseq) {
        Notification n = null;
        for (Notification open : state.openNotifications(user.name)) {
            if (open.docOraseq() != null && open.docOraseq().equals(docOraseq)) {
                n = open;
            }
        }
        return n;
    }

    private static Flysheet flysheet(Notification n, String oraseq) {
        if (n != null) {
            for (Flysheet f : n.flysheets) {
                if (f.def.oraseq.equalsIgnoreCase(oraseq)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String flag(User user, String name) {
        return user.flags.getOrDefault(name, "N");
    }

    /** The decrypted `param` of the query, split into its k=v pairs. */
    private static Map<String, String> param(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query != null ? query.split("&") : new String[0]) {
            String plain = pair.startsWith("param=") ? decrypt(urlDecode(pair.substring("param=".length()))) : null;
            if (plain == null) {
                continue;
            }
            for (String kv : plain.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    map.put(kv.substring(0, i), kv.substring(i + 1));
                }
            }
            // The document URL is the last value and may hold '&' itself.
            int imgUrlStart = plain.indexOf("&imgUrl=");
            if (imgUrlStart >= 0) {
                map.put("imgUrl", plain.substring(imgUrlStart + "&imgUrl=".length()));
            }
        }
        return map;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String header(HttpExchange exchange, String name) {
        return decrypt(exchange.getRequestHeaders().getFirst(name));
    }

    /** A query value: '+' is kept, since the encrypted text is base64. */
    private static String urlDecode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String decrypt(String s) {
        if (s == null) {
            return null;
        }
        try {
            return SecureUtils.getBaseUtil().getDecrypted(s);
        } catch (Exception e) {
            return null;
        }
    }

    private static void el(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>');
        String v = value != null ? value : "";
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            sb.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : String.valueOf(c));
        }
        sb.append("</").append(name).append('>');
    }

    private static String contentType(String fileName) {
        String name = fileName.toLowerCase();
        return name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".txt") ? "text/plain; charset=UTF-8" : "application/octet-stream";
    }

    private static Reply status(int code) {
        Reply reply = new Reply();
        reply.status = code;
        return reply;
    }

    private static Reply xml(StringBuilder sb) {
        Reply reply = status(200);
        reply.type = "application/xml; charset=UTF-8";
        reply.body = sb.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply text(String s) {
        Reply reply = status(200);
        reply.type = "text/plain; charset=UTF-8";
        reply.body = s.getBytes(StandardCharsets.UTF_8);
        return reply;
    }
}
