package com.valbelio.mitch.sendmail;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 发送邮件: hands one plain-text mail to the mail server of the recipient's domain (the domain's
 * own host, port 25, as SMTP does for a domain without an MX record), in one SMTP session.
 * Any refusal by the server is thrown as an exception carrying its reply.
 */
public class SendMail {
    private static final int C_PORT_SMTP = 25;
    private static final int C_TIMEOUT = 10000;

    public static void sendEmail(String to, String subject, String content) throws Exception {
        if (to == null || to.indexOf('@') <= 0) {
            throw new Exception("param to is invalid");
        }
        String host = to.substring(to.indexOf('@') + 1);

        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, C_PORT_SMTP), C_TIMEOUT);
            socket.setSoTimeout(C_TIMEOUT);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            OutputStream writer = socket.getOutputStream();

            reply(reader, "220");
            command(writer, reader, "HELO localhost", "250");
            command(writer, reader, "MAIL FROM:<" + to + ">", "250");
            command(writer, reader, "RCPT TO:<" + to + ">", "25");
            command(writer, reader, "DATA", "354");
            // subject and body are base64 so that any text (and a line holding only ".") passes
            String message = "To: <" + to + ">\r\n"
                    + "Subject: =?UTF-8?B?" + Base64.encodeToString((subject == null ? "" : subject).getBytes("UTF-8"), Base64.NO_WRAP) + "?=\r\n"
                    + "MIME-Version: 1.0\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n"
                    + "Content-Transfer-Encoding: base64\r\n"
                    + "\r\n"
                    + Base64.encodeToString((content == null ? "" : content).getBytes("UTF-8"), Base64.CRLF)
                    + "\r\n.";
            command(writer, reader, message, "250");
            command(writer, reader, "QUIT", "221");
        } finally {
            socket.close();
        }
    }

    private static void command(OutputStream writer, BufferedReader reader, String line, String expect) throws Exception {
        writer.write((line + "\r\n").getBytes("UTF-8"));
        writer.flush();
        reply(reader, expect);
    }

    /** Reads one reply (the last line of a multi-line one is "ddd text") and checks its code. */
    private static void reply(BufferedReader reader, String expect) throws Exception {
        String line;
        do {
            line = reader.readLine();
            if (line == null) {
                throw new Exception("connection closed");
            }
        } while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(expect)) {
            throw new Exception(line);
        }
    }
}
