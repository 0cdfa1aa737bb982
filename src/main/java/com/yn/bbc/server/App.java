package com.yn.bbc.server;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;

@SpringBootApplication
@MapperScan(basePackages = "com.yn.bbc.server.thirdpaty.mapper")
public class App {
    private static Logger logger = Logger.getLogger(App.class);

    public static void main(String[] args) {
        SpringApplicationBuilder springApplicationBuilder = new SpringApplicationBuilder();
        Boolean existXmlPath = false;
        String xmlPathPre = "--xmlpath=";
        String xmlSuffix = ".xml";
        List<String> argList = new ArrayList<>();
        if (null != args && args.length > 0) {
            for (String arg : args) {
                // An argument counts only if it has both the prefix and the suffix. For example,
                // `--xmlpath=conf/a.xml` registers the source `conf/a.xml`, while
                // `--xmlpath=conf/a` is passed on to Spring.
                if (arg.startsWith(xmlPathPre) && arg.endsWith(xmlSuffix)) {
                    try {
                        springApplicationBuilder.sources(arg.replaceFirst(xmlPathPre, ""));
                        existXmlPath =  true ;
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.error("source import error:", e);
                    }
                } else {
                    argList.add(arg);
                }
            }
        }
        // The flag is set only after a source is registered without error, so a failed
        // registration still leads to the classpath fallback.
        if (!existXmlPath){
            springApplicationBuilder.sources("classpath:*.xml");
        }

        springApplicationBuilder.sources(App.class).web(false).run(argList.toArray(new String[0]));
        synchronized (App.class) {
            // If the wait is interrupted, the loop waits again, so `main` never returns.
            while (true) {
                try {
                    App.class.wait();
                } catch (InterruptedException e) {
                    logger.error("app error:", e);
                }
            }
        }
    }
}
