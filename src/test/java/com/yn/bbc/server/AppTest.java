package com.yn.bbc.server;

import com.alibaba.dubbo.config.*;
import com.alibaba.dubbo.rpc.protocol.dubbo.DubboProtocol;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;
import com.yn.bbc.server.common.api.dto.response.ResponseDTO;
import com.yn.bbc.server.common.exception.*;
import com.yn.bbc.server.thirdparty.api.*;
import com.yn.bbc.server.thirdparty.api.dto.EmailDTO;

import java.net.*;
import java.util.regex.*;

import org.junit.*;
import org.springframework.util.DigestUtils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

public class AppTest {

    /**
     * The rule runs a new mail server around each test, so received messages never carry over
     * between tests.
     */
    @Rule
    public GreenMailRule mail = new GreenMailRule(ServerSetupTest.SMTPS);

    /**
     * Each request overwrites it, so a test reads it right after its own call.
     */
    static String sms;
    static SmsService smsService;
    static EmailService emailService;

    @BeforeClass
    public static void start() throws Exception {
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
        gateway.createContext("/", exchange -> {
            // Decoding the form body makes parameters and message text searchable as plain
            // characters.
            sms = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8), UTF_8);
            // Length -1 means a 200 reply with no body.
            exchange.sendResponseHeaders(200, -1);
        });
        gateway.start();
        Thread app = new Thread(() -> App.main(new String[]{"--xmlpath=classpath:thirdparty-provider.xml"}));
        // A daemon thread never keeps the JVM running after the tests end.
        app.setDaemon(true);
        app.start();
        // Polls every 100 ms, at most 600 times (about 60 s), until at least two exporters exist;
        // on timeout it goes on anyway.
        for (int i = 0; i < 600 && DubboProtocol.getDubboProtocol().getExporters().size() < 2; i++) {
            Thread.sleep(100);
        }
        smsService = reference(SmsService.class);
        emailService = reference(EmailService.class);
    }

    /**
     * Connects straight to the local provider URL; retries=0 makes each call run once, so one call
     * yields one SMS or mail.
     */
    static <T> T reference(Class<T> type) {
        ReferenceConfig<T> reference = new ReferenceConfig<>();
        reference.setApplication(new ApplicationConfig("test"));
        reference.setInterface(type);
        reference.setUrl("dubbo://127.0.0.1:20880?timeout=30000&retries=0");
        return reference.get();
    }

    @Before
    public void mailLogin() {
        // The mail server is fresh for each test, so this login must be added every time.
        mail.setUser("service@mail.example", "YOUR_PASSWORD");
    }

    @Test
    public void checkSmsRejectsMissingMobileOrCode() {
        assertThrows(BusinessException.class, () -> smsService.checkSms("", "1"));
        assertThrows(ParameterException.class, () -> smsService.checkSms("138", ""));
    }

    @Test
    public void verificationCodeSendSendsCodeThatCheckSmsAccepts() {
        smsService.verificationCodeSend("139");
        // The code follows a fullwidth colon in the message; group 1 captures its digits.
        Matcher code = Pattern.compile("：(\\d+)").matcher(sms);
        assertTrue(sms, sms.contains("mobiles=139") && code.find());
        // Equality relies on Lombok's field-wise equals: status "200", the success message and
        // true.
        assertEquals(ResponseDTO.newInstance("200", "验证成功", true), smsService.checkSms("139", code.group(1)));
        // Reusing the same code must fail, so a code is accepted only once.
        assertThrows(BusinessException.class, () -> smsService.checkSms("139", code.group(1)));
    }

    @Test
    public void smsSendPostsTemplate() {
        smsService.smsSend("137");
        assertTrue(sms, sms.contains("rec_num=137") && sms.contains("sms_template_code=SMS_585014"));
    }

    @Test
    public void verificationPswUrlAndSendMailsKeyedLink() throws Exception {
        emailService.verificationPswUrlAndSend("bob", "bob@mail.test");
        // Plain-text content comes back from getContent as a String.
        String text = (String) mail.getReceivedMessagesForDomain("bob@mail.test")[0].getContent();
        Matcher link = Pattern.compile("account=bob&email=bob@mail.test&time=(\\d+)&key=(\\w+)").matcher(text);
        assertTrue(link.find());
        assertNotEquals(DigestUtils.md5DigestAsHex(("bob" + link.group(1) + "bob@mail.test").getBytes(UTF_8)), link.group(2));
    }

    @Test
    public void sendMailOfficialReachesToCcAndBcc() throws Exception {
        EmailDTO email = new EmailDTO();
        email.setTo(new String[]{"to@mail.test"});
        email.setCc(new String[]{"cc@mail.test"});
        email.setBcc(new String[]{"bcc@mail.test"});
        email.setContent("hi");
        emailService.sendMailOfficial(email);
        // GreenMail stores one copy per recipient, so To, Cc and Bcc make three.
        assertEquals(3, mail.getReceivedMessages().length);
    }
}
