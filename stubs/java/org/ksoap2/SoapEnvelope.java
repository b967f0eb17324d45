// Stand-in for the ksoap2 SDK (SOAP client, not served on Maven Central): the envelope's version
// constant and outgoing body. Only SOAP 1.1 is written.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public Object bodyOut;
}
