package interfaces.contract.Attachment;

import java.io.File;

/**
 * This interface is used to communicate with the Activities or Fragments to update the UI
 * with respect to the number of pages available in PDF
 *
 */

public interface CreatePDFInterface {

     void onPDFCreated(File pdfFile, int pageCount);
}
