/*
 * Checks, under Robolectric, that the XML parsers turn service replies into model objects. Each
 * test passes a literal XML string to a static parse method and checks fields of the result. The
 * settings, reassign-privilege and upload parsers are expected to give null when their status
 * element is missing or holds a non-success value. The body parser is expected to split a
 * NotificationBody into sections, and a second entry point keeps only the section holding document
 * URLs. BODY is shared by the two body tests.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import model.NotificationDetails;
import model.NotificationSettings;
import model.NotificationSubmitResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parsers on replies shaped as the web service sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class XMLParsersTest {

    /**
     * Three NotificationDetails sections. The first is plain, with two title/value groups. The
     * second is a flysheet whose FlysheetStructure is " TRUE ", with padding and capitals, and
     * holds one filled row and one empty NotificationFlysheetFields. The third is an Attachments
     * section whose single group value is a URL.
     */
    private static final String BODY = "<NotificationBody>"
            + "<NotificationDetails><NotificationLeftHeader>Invoice Header</NotificationLeftHeader>"
            + "<NotificationDetailsGroup><NotificationDetailsTitle>Vendor</NotificationDetailsTitle><NotificationDetailsValue>Acme</NotificationDetailsValue></NotificationDetailsGroup>"
            + "<NotificationDetailsGroup><NotificationDetailsTitle>Amount</NotificationDetailsTitle><NotificationDetailsValue>10.00</NotificationDetailsValue></NotificationDetailsGroup>"
            + "</NotificationDetails>"
            + "<NotificationDetails><NotificationLeftHeader>Distributions</NotificationLeftHeader>"
            + "<FlysheetStructure> TRUE </FlysheetStructure><FlysheetEditable>false</FlysheetEditable><FlysheetOraseq>77</FlysheetOraseq>"
            + "<NotificationFlysheetFields><FlysheetField><FlysheetDetailsName>ACCOUNT</FlysheetDetailsName><FlysheetDetailsTitle>Account</FlysheetDetailsTitle>"
            + "<FlysheetDetailsValue>4000</FlysheetDetailsValue><FlysheetDetailsDesc>Sales</FlysheetDetailsDesc></FlysheetField></NotificationFlysheetFields>"
            + "<NotificationFlysheetFields/>"
            + "</NotificationDetails>"
            + "<NotificationDetails><NotificationLeftHeader>Attachments</NotificationLeftHeader>"
            + "<NotificationDetailsGroup><NotificationDetailsTitle>Invoice (a.pdf)</NotificationDetailsTitle><NotificationDetailsValue>http://h/doc/1</NotificationDetailsValue></NotificationDetailsGroup>"
            + "</NotificationDetails>"
            + "</NotificationBody>";

    @Test
    public void settingsFlagsAreReadFromTheWrappedFlagsElement() {
        // The flags sit in WkfGetFlagsUser under an arbitrary root element X, so the parser is
        // expected to find them by element name, not by position from the root.
        NotificationSettings settings = NotificationSettingXMLParser.parseNotificationSettingXMLData(
                "<X><WkfGetFlagsUser><wkfNtfRespdescription>SUCCESS</wkfNtfRespdescription>"
                        + "<imgsoApproveCommentFlag>Y</imgsoApproveCommentFlag><imgsoRejectCommentFlag>N</imgsoRejectCommentFlag>"
                        + "<imgsoReadNtfBodyFlag>y</imgsoReadNtfBodyFlag></WkfGetFlagsUser></X>");
        assertEquals("Y", settings.getApproveCommentFlag());
        assertEquals("N", settings.getRejectCommentFlag());
        // The lowercase "y" comes back as sent, so the test expects flag text to be kept without
        // normalising its case.
        assertEquals("y", settings.getReadNtfBodyFlag());
    }

    @Test
    public void settingsWithoutSuccessGiveNull() {
        // "failure" is not a success value, so the whole result is expected to be null even though
        // a flag element is present.
        assertNull(NotificationSettingXMLParser.parseNotificationSettingXMLData(
                "<X><WkfGetFlagsUser><wkfNtfRespdescription>failure</wkfNtfRespdescription>"
                        + "<imgsoApproveCommentFlag>Y</imgsoApproveCommentFlag></WkfGetFlagsUser></X>"));
    }

    @Test
    public void reassignPrivilegeFlagIsKeptOnlyOnSuccess() {
        // "success" is lowercase here and "SUCCESS" is uppercase in the settings test, so both
        // parsers are expected to accept either case.
        assertEquals("N", ReassignPrivilegeXMLParser.parseReassignButtonPrivilegeXMLData(
                "<r><response>success</response><flag>N</flag></r>").getReassignFlag());
        // With "error" as the response, the flag is dropped and the result is null, not an object
        // with flag N.
        assertNull(ReassignPrivilegeXMLParser.parseReassignButtonPrivilegeXMLData(
                "<r><response>error</response><flag>N</flag></r>"));
    }

    @Test
    public void unparsableReplyGivesNull() {
        // Text that is not XML at all is expected to give null rather than throw.
        assertNull(ReassignPrivilegeXMLParser.parseReassignButtonPrivilegeXMLData("Service unavailable"));
    }

    @Test
    public void submitResponseHasOneEntryPerNotificationInOrder() {
        // The first entry has a self-closing, empty wkfNtfErrormsg and the second has the text
        // "locked", so both the empty and the filled error paths are covered.
        List<NotificationSubmitResponse> responses = NotificationSubmitResponseXMLParser.parseNotificationSubmitResponseXMLData(
                "<WkfAcceptRejectNtfUserArray>"
                        + "<WkfAcceptRejectNtfUser><wkfNtfId>1</wkfNtfId><wkfNtfStatus>ok</wkfNtfStatus><wkfNtfRespdescription>done</wkfNtfRespdescription><wkfNtfErrormsg/></WkfAcceptRejectNtfUser>"
                        + "<WkfAcceptRejectNtfUser><wkfNtfId>2</wkfNtfId><wkfNtfStatus>error</wkfNtfStatus><wkfNtfRespdescription>failed</wkfNtfRespdescription><wkfNtfErrormsg>locked</wkfNtfErrormsg></WkfAcceptRejectNtfUser>"
                        + "</WkfAcceptRejectNtfUserArray>");
        // One response per WkfAcceptRejectNtfUser element, kept in document order.
        assertEquals(2, responses.size());
        assertEquals("1", responses.get(0).getNotificationId());
        assertEquals("ok", responses.get(0).getStatus());
        assertEquals("done", responses.get(0).getResponseDescription());
        // An empty element is expected to read as "" rather than null.
        assertEquals("", responses.get(0).getErrorMessage());
        assertEquals("2", responses.get(1).getNotificationId());
        assertEquals("error", responses.get(1).getStatus());
        assertEquals("locked", responses.get(1).getErrorMessage());
    }

    @Test
    public void uploadResponseGivesTheDocumentOraseqOnSuccess() {
        // "Success", capitalised only at its first letter, still counts as success.
        assertEquals("42", UploadDocumentResponseXMLParser.parseUploadDocumentXMLData(
                "<r><responseDescription>Success</responseDescription><imgDocumentOraseq>42</imgDocumentOraseq></r>").getDocumentOraseq());
    }

    @Test
    public void uploadResponseWithoutDescriptionGivesNull() {
        // Without any responseDescription the result is null, even though imgDocumentOraseq is
        // present.
        assertNull(UploadDocumentResponseXMLParser.parseUploadDocumentXMLData("<r><imgDocumentOraseq>42</imgDocumentOraseq></r>"));
    }

    @Test
    public void bodySectionsKeepTheirGroupsFlagsAndFlysheetRows() {
        List<NotificationDetails> sections = NotificationBodyXMLParser.parseNotificationBodyXMLData(BODY);
        // One NotificationDetails object per section, in document order.
        assertEquals(3, sections.size());

        NotificationDetails invoice = sections.get(0);
        assertEquals("Invoice Header", invoice.getNotificationHeader());
        assertEquals(2, invoice.getNotificationDetailsGroupList().size());
        assertEquals("Amount", invoice.getNotificationDetailsGroupList().get(1).getNotificationDetailTitle());
        assertEquals("10.00", invoice.getNotificationDetailsGroupList().get(1).getNotificationDetailValue());
        // The first section has no FlysheetStructure element, so it is expected not to be a
        // flysheet.
        assertFalse(invoice.isFlysheet());

        NotificationDetails flysheet = sections.get(1);
        // " TRUE " still reads as true, so the parser is expected to trim and ignore case here.
        // "false" gives a non-editable flysheet.
        assertTrue(flysheet.isFlysheet());
        assertFalse(flysheet.isFlysheetEditable());
        assertEquals("77", flysheet.getFlysheetOraseq());
        // Each NotificationFlysheetFields element becomes one row, including the self-closing
        // empty one.
        assertEquals(2, flysheet.getFlysheetFieldValueList().size());
        // The empty row is kept as a list of size 0 rather than being skipped.
        assertEquals(0, flysheet.getFlysheetFieldValueList().get(1).size());
        // Row 0, field 0 carries the name, value and description of the single FlysheetField.
        assertEquals("ACCOUNT", flysheet.getFlysheetFieldValueList().get(0).get(0).getFlysheetDetailName());
        assertEquals("4000", flysheet.getFlysheetFieldValueList().get(0).get(0).getFlysheetDetailValue());
        assertEquals("Sales", flysheet.getFlysheetFieldValueList().get(0).get(0).getFlysheetDetailDesc());
    }

    @Test
    public void bodyDocumentsAreOnlyTheAttachmentSections() {
        List<NotificationDetails> documents = NotificationBodyXMLParser.parseNotificationBodyXMLDataWithDocuments(BODY);
        // Of BODY's three sections, only one is expected back: the Attachments section, whose
        // group value is the document URL.
        assertEquals(1, documents.size());
        assertEquals("http://h/doc/1", documents.get(0).getNotificationDetailsGroupList().get(0).getNotificationDetailValue());
    }
}
