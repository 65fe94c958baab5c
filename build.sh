#!/bin/sh -e
# Builds what Maven can't, then runs mvn test.
npm ci
mvn -q dependency:copy-dependencies
C=../node_modules/@capacitor/android/capacitor/src/main
cd target && mkdir -p gen
for a in dependency/*.aar; do unzip -qo $a -d ${a%.aar}; unzip -qo ${a%.aar}/classes.jar -d classes; done
sed -i 's/<id name=/<item type="id" name=/' dependency/*/res/values/values.xml
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -S $C/res \
 $(printf ' -S %s' dependency/*/res) -I dependency/android-all* -A ../src/main/assets -A $C/assets -F res.apk -m -J gen \
 --custom-package com.getcapacitor.android --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' dependency/*/AndroidManifest.xml | paste -sd:)
javac -encoding utf8 -d classes -cp "classes:dependency/*" $(find $C/java gen -name '*.java')
cd .. && mvn test
