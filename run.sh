#!/usr/bin/env bash
# Builds the app, starts the stand-in server of stubs/ and the MIDlet in MicroEmulator's window.
# Extra arguments go to the emulator. PORT picks the server's port (default 8765).
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8765}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp target/classes server.StubServer "$PORT" stubs/data &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "target/classes:$(cat target/classpath.txt)" \
  org.microemu.app.Main --logCallLocation false --resizableDevice 240 320 --quit "$@" \
  it.mobilesoft.mobinews.app.MobileApp
