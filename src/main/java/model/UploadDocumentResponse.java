/*
 * Wraps one document ORASEQ string, stored and returned unchanged with no validation or parsing.
 */
package model;

public class UploadDocumentResponse {

	private String mDocumentOraseq;

	public UploadDocumentResponse(String documentOraseq) {
		mDocumentOraseq = documentOraseq;
	}

	public String getDocumentOraseq() {
		return mDocumentOraseq;
	}

	public void setDocumentOraseq(String documentOraseq) {
		this.mDocumentOraseq = documentOraseq;
	}
}
