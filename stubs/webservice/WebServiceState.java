package webservice;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the company web service, for runs and tests: the state it answers from
 * (users, notifications with their bodies, flysheets, documents and comments, value lists),
 * seeded from stubs/webservice-data.xml and changed by the operations.
 */
public class WebServiceState {

    public static class User {
        public String name, password, displayName, tenant;
        public final Map<String, String> flags = new LinkedHashMap<>();
    }

    public static class FlysheetDef {
        public String oraseq, version, name, mode, docType;
        /** One map per column: the getDistDetailsAsXml element names and their values. */
        public final List<Map<String, String>> columns = new ArrayList<>();
    }

    public static class Flysheet {
        public FlysheetDef def;
        public String insert, delete, editable;
        /** One map per row: column name to value. */
        public final List<Map<String, String>> rows = new ArrayList<>();
    }

    public static class StoredDocument {
        public String id, name, title, url;
        public byte[] bytes;
    }

    public static class Comment {
        public String user, date, text;
    }

    public static class Notification {
        /** The list's wkf* elements, wkfBeginDate included. */
        public final Map<String, String> wkf = new LinkedHashMap<>();
        /** Owner; null once approved, rejected or closed. */
        public String user;
        /** Last response submitted for it (APPROVED, REJECTED, CLOSED, REASSIGN) and its comment. */
        public String response, responseComment;
        /** Body sections other than flysheets and documents: header, then title/value pairs. */
        public final Map<String, List<String[]>> sections = new LinkedHashMap<>();
        public final List<Flysheet> flysheets = new ArrayList<>();
        public final List<StoredDocument> documents = new ArrayList<>();

        public String id() {
            return wkf.get("wkfNotificationId");
        }

        public String docOraseq() {
            return wkf.get("wkfImgdDocumentOraseq");
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, FlysheetDef> flysheetDefs = new LinkedHashMap<>();
    public final Map<String, Notification> notifications = new LinkedHashMap<>();
    /** Documents are never removed, so a counter gives each added one a new id. */
    private int nextDocumentId = 9001;
    /** Value lists by LOV oraseq; each entry: code, description, sort order, then p1, p2... */
    public final Map<String, List<Map<String, String>>> lovs = new LinkedHashMap<>();
    /** Comments by document oraseq. */
    public final Map<String, List<Comment>> comments = new LinkedHashMap<>();

    public static WebServiceState fromFile(File file) throws Exception {
        WebServiceState state = new WebServiceState();
        state.load(parse(Files.readAllBytes(file.toPath())).getDocumentElement());
        return state;
    }

    /** Adds the users, flysheets, value lists and notifications of an XML text shaped like the data file. */
    public synchronized void load(String xml) throws Exception {
        load(parse(xml.getBytes(StandardCharsets.UTF_8)).getDocumentElement());
    }

    static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(new ByteArrayInputStream(xml));
    }

    private void load(Element root) {
        for (Element e : children(root, "user")) {
            User user = new User();
            Map<String, String> a = attributes(e);
            user.name = a.remove("name");
            user.password = a.remove("password");
            user.displayName = a.remove("displayName");
            user.tenant = a.remove("tenant");
            user.flags.putAll(a);
            users.put(user.name, user);
        }
        for (Element e : children(root, "lov")) {
            List<Map<String, String>> values = new ArrayList<>();
            for (Element v : children(e, "value")) {
                Map<String, String> value = attributes(v);
                value.put("description", v.getTextContent().trim());
                values.add(value);
            }
            lovs.put(e.getAttribute("oraseq"), values);
        }
        for (Element e : children(root, "flysheet")) {
            FlysheetDef def = new FlysheetDef();
            def.oraseq = e.getAttribute("oraseq");
            def.version = e.getAttribute("version");
            def.name = e.getAttribute("name");
            def.mode = e.getAttribute("mode");
            def.docType = e.getAttribute("docType");
            for (Element c : children(e, "column")) {
                def.columns.add(attributes(c));
            }
            flysheetDefs.put(def.oraseq, def);
        }
        for (Element e : children(root, "notification")) {
            Notification n = new Notification();
            Map<String, String> a = attributes(e);
            n.user = a.remove("user");
            int daysAgo = Integer.parseInt(a.remove("daysAgo"));
            String[] time = a.remove("time").split(":");
            n.wkf.putAll(a);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            n.wkf.put("wkfBeginDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(calendar.getTime()));
            for (Element s : children(e, "section")) {
                List<String[]> items = new ArrayList<>();
                for (Element i : children(s, "item")) {
                    items.add(new String[]{i.getAttribute("title"), i.getTextContent().trim()});
                }
                n.sections.put(s.getAttribute("header"), items);
            }
            for (Element f : children(e, "flysheet")) {
                Flysheet flysheet = new Flysheet();
                flysheet.def = flysheetDefs.get(f.getAttribute("ref"));
                flysheet.insert = f.getAttribute("insert");
                flysheet.delete = f.getAttribute("delete");
                flysheet.editable = f.getAttribute("editable");
                for (Element r : children(f, "row")) {
                    flysheet.rows.add(attributes(r));
                }
                n.flysheets.add(flysheet);
            }
            for (Element d : children(e, "document")) {
                String text = d.getTextContent().trim();
                addDocument(n, d.getAttribute("name"), d.getAttribute("title"),
                        "base64".equals(d.getAttribute("encoding")) ? Base64.getMimeDecoder().decode(text)
                                : text.getBytes(StandardCharsets.UTF_8));
            }
            for (Element c : children(e, "comment")) {
                addComment(n.docOraseq(), c.getAttribute("user"), c.getAttribute("date"), c.getTextContent().trim());
            }
            notifications.put(n.id(), n);
        }
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && node.getNodeName().equals(name)) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static Map<String, String> attributes(Element e) {
        Map<String, String> map = new LinkedHashMap<>();
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        return map;
    }

    /** The user for "name" or "tenant||name" with that password, or null. */
    public synchronized User authenticate(String username, String password) {
        if (username == null || password == null) {
            return null;
        }
        String tenant = null;
        int separator = username.indexOf("||");
        if (separator >= 0) {
            tenant = username.substring(0, separator);
            username = username.substring(separator + 2);
        }
        User user = users.get(username);
        if (user == null || user.password == null || !user.password.equals(password)
                || (tenant != null && !tenant.equals(user.tenant))) {
            return null;
        }
        return user;
    }

    public synchronized List<Notification> openNotifications(String user) {
        List<Notification> list = new ArrayList<>();
        for (Notification n : notifications.values()) {
            if (user.equals(n.user)) {
                list.add(n);
            }
        }
        return list;
    }

    public synchronized Notification notification(String id) {
        return notifications.get(id);
    }

    public synchronized StoredDocument addDocument(Notification n, String name, String title, byte[] bytes) {
        StoredDocument document = new StoredDocument();
        document.id = String.valueOf(nextDocumentId++);
        document.name = name;
        document.title = title;
        document.url = "attachments/" + document.id + "/" + name;
        document.bytes = bytes;
        n.documents.add(document);
        return document;
    }

    public synchronized void addComment(String docOraseq, String user, String date, String text) {
        Comment comment = new Comment();
        comment.user = user;
        comment.date = date;
        comment.text = text;
        comments.computeIfAbsent(docOraseq, k -> new ArrayList<>()).add(comment);
    }

    public synchronized List<Comment> comments(String docOraseq) {
        List<Comment> list = comments.get(docOraseq);
        return list != null ? list : new ArrayList<Comment>();
    }
}
