/*
 * Loads a fixed AFM file through AdobeFontMetrics, prints the widths of A and V and their kerning,
 * and prints the stack trace of any failure.
 */
package de.tortero.mathematik.typo.afm;

/**
 * Just a test routine
 */
public class TestAV {
	
	private static final String AFM_INPUT
			= "/usr/local/teTeX/share/texmf-dist/fonts/afm/adobe/times/ptmr8a.afm";
	
	public static void main(String[] args) {
		try {
			FontMetrics afm = new AdobeFontMetrics(AFM_INPUT);
			System.out.println("width of A = " + afm.getWidth ('A'));
			System.out.println("width of V = " + afm.getWidth ('V'));
			System.out.println("kerning = " + afm.getKerning ('A', 'V'));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
