// Stand-in for the ksoap2 SDK (SOAP client, not served on Maven Central): writes a SOAP 1.1 request
// from bodyOut and reads the reply; getResponse gives the text of the reply's first result element.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/** .NET services expect the parameters in the method's namespace. */
	public boolean dotNet;
	private Object response;

	/** Only VER11 is passed. */
	public SoapSerializationEnvelope(int version) {
	}

	public Object getResponse() {
		return response;
	}

	public void write(OutputStream out) throws IOException {
		SoapObject body = (SoapObject) bodyOut;
		String tag = dotNet ? body.name : "n0:" + body.name;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(body.namespace)).append("\">");
		for (int i = 0; i < body.names.size(); i++) {
			String name = body.names.get(i);
			Object value = body.values.get(i);
			sb.append('<').append(name).append('>');
			if (value != null) {
				sb.append(escape(value.toString()));
			}
			sb.append("</").append(name).append('>');
		}
		sb.append("</").append(tag).append("></v:Body></v:Envelope>");
		out.write(sb.toString().getBytes("UTF-8"));
	}

	/** A SOAP fault is thrown as an IOException carrying its faultstring. */
	public void parse(InputStream in) throws IOException {
		Element resp;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			NodeList bodies = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body");
			resp = bodies.getLength() == 0 ? null : firstElement(bodies.item(0));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (resp == null) {
			throw new IOException("SOAP reply without body");
		}
		if ("Fault".equals(resp.getLocalName())) {
			NodeList fault = resp.getElementsByTagName("faultstring");
			throw new IOException(fault.getLength() > 0 ? fault.item(0).getTextContent() : "SOAP fault");
		}
		Element result = firstElement(resp);
		response = result == null ? null : result.getTextContent();
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
