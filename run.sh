#!/usr/bin/env bash
# Starts the replacement server (stubs/server) on port 8080 and the MIDlet in MicroEmulator's window,
# pointed at that server by app.jad's Service-URL. Pass --headless to run without a window.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" server.RestServer 8080 &
SERVER=$!
trap 'kill $SERVER' EXIT
PROPS="-Dmicroedition.location.version=1.0 -Dlocation.position=33.5895,-7.6250,40,3"
if [ "${1:-}" = "--headless" ]; then
  java -Djava.awt.headless=true $PROPS -cp "$CP" org.microemu.app.Headless \
    --appclassloader system --propertiesjad app.jad com.telrinex.main.TelriNexMainMenu
else
  java $PROPS -cp "$CP" org.microemu.app.Main --device org/microemu/device/resizable/device.xml \
    --appclassloader system --propertiesjad app.jad com.telrinex.main.TelriNexMainMenu
fi
