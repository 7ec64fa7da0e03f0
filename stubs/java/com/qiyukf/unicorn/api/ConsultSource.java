// Stand-in for the chat SDK's ConsultSource (outside code, no registry serves it): the page a
// consult starts from.
package com.qiyukf.unicorn.api;

public class ConsultSource {
	public String uri;
	public String title;
	public String custom;
}
