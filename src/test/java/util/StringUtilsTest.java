/*
 * Checks that the file name comes out of a Content-Disposition header with its own case kept,
 * whatever the parameter name's case or the spacing around '='.
 */
package util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringUtilsTest {

    @Test
    public void contentDispositionGivesTheFileNameAsSentWhateverTheParameterNamesCase() {
        assertEquals("Invoice.PDF", StringUtils.getFileNameFromContentDispositionHeader("attachment; FileName=Invoice.PDF"));
        assertEquals("Invoice.PDF", StringUtils.getFileNameFromContentDispositionHeader("attachment; filename = Invoice.PDF"));
    }
}
