package com.MW.util;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A plain text mail sent over SMTP. The server is a setting: the system properties
 * mail.smtp.host (default 127.0.0.1) and mail.smtp.port (default 25). No login, no TLS.
 */
public class Mail {

	private String[] to = new String[0];
	private String from = "";
	private String subject = "";
	private String body = "";

	public Mail() {
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Returns true once the server has accepted the mail; throws when it cannot be sent (no
	 * recipient, a bad address, or the server refusing or not answering).
	 */
	public boolean send() throws Exception {
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "127.0.0.1"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		props.put("mail.smtp.auth", "false");
		props.put("mail.smtp.starttls.enable", "false");
		props.put("mail.smtp.connectiontimeout", "15000");
		props.put("mail.smtp.timeout", "15000");

		Session session = Session.getInstance(props);
		MimeMessage msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(from));
		InternetAddress[] addressTo = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++) {
			addressTo[i] = new InternetAddress(to[i]);
		}
		msg.setRecipients(Message.RecipientType.TO, addressTo);
		msg.setSubject(subject, "UTF-8");
		msg.setSentDate(new Date());
		msg.setText(body, "UTF-8");

		Transport.send(msg);
		return true;
	}
}
