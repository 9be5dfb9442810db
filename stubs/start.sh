#!/bin/sh
# The start command: runs the backend replacement (stubs/server) as its own process on the port of the
# app's base_url setting, then the app's launcher activity under Robolectric, the host (StartApp), which
# prints the first screen's texts and writes target/screenshots/start.png.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
port=$(sed -n 's#.*name="base_url">http://127.0.0.1:\([0-9]*\)/<.*#\1#p' src/main/res/values/strings.xml)
java -cp "target/classes:$(cat target/classpath.txt)" backend.BackendServer "$port" stubs/server/data.json &
server=$!
trap 'kill $server' EXIT
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
