#!/bin/bash
# Makes the app server stand-in's TLS key store and the clients' trust store (if absent).
# Usage: tools/certs.sh [target-dir]   (default: target/ beside tools/)
set -e
DIR=${1:-$(cd "$(dirname "$0")/.." && pwd)/target}
PW=changeit
KS=$DIR/appserver-keystore.p12
TS=$DIR/appserver-truststore.p12
mkdir -p "$DIR"
[ -f "$KS" ] && [ -f "$TS" ] && exit 0
rm -f "$KS" "$TS" "$DIR/appserver.crt"
NAMES=$(grep -v '^#' "$(dirname "$0")/hosts" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
keytool -genkeypair -alias appserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=appserver.videoapp.example" -ext "SAN=${NAMES}ip:127.0.0.1" \
  -keystore "$KS" -storetype PKCS12 -storepass $PW -keypass $PW -noprompt
keytool -exportcert -alias appserver -keystore "$KS" -storetype PKCS12 -storepass $PW -rfc -file "$DIR/appserver.crt"
keytool -importcert -alias appserver -file "$DIR/appserver.crt" -keystore "$TS" -storetype PKCS12 -storepass $PW -noprompt
