#!/bin/sh
# Stand-in for the SMTP server: GreenMail's SMTPS on 127.0.0.1:3465 with the service's login; prints each mail.
mvn -q dependency:get -Dartifact=com.icegreen:greenmail-standalone:1.6.15 && exec java -Dgreenmail.setup.test.smtps \
    -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.verbose -Dgreenmail.users=service:YOUR_PASSWORD@mail.example \
    -Dgreenmail.users.login=email -jar ~/.m2/repository/com/icegreen/greenmail-standalone/1.6.15/*5.jar
