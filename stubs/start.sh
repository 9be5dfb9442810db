#!/bin/sh
# The start command: runs the backend replacement (stubs/server) as its own process on 127.0.0.1:8089,
# then the app's launcher activity under Robolectric, the host (StartApp), which prints the first
# screen's texts and writes target/screenshots/start.png.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" backend.BackendServer 8089 stubs/server/data.json &
server=$!
trap 'kill $server' EXIT
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
