#!/usr/bin/env bash
# Self-signed TLS material for the local HTTPS test server (generate-test-resources).
#   $1/server.jks : key pair + self-signed cert, SAN = the app's hard-coded host names
#   $1/trust.jks  : that cert only, for -Djavax.net.ssl.trustStore
set -euo pipefail
OUT=$1
PASS=changeit
SAN="dns:app.example,dns:leads.example,dns:mh.leads.example,dns:api.realty.example,dns:www.portal.example,dns:www.estateportal.example,dns:www.contact-service.example,dns:localhost,ip:127.0.0.1"
[ -f "$OUT/server.jks" ] && [ -f "$OUT/trust.jks" ] && exit 0
rm -rf "$OUT"; mkdir -p "$OUT"
LOG=$OUT/keytool.log
kt() { keytool "$@" >>"$LOG" 2>&1 || { cat "$LOG" >&2; exit 1; }; }
kt -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=app.example" -ext "SAN=$SAN" \
  -keystore "$OUT/server.jks" -storetype JKS -storepass $PASS -keypass $PASS
kt -exportcert -alias server -keystore "$OUT/server.jks" -storepass $PASS -file "$OUT/server.cer"
kt -importcert -noprompt -alias server -file "$OUT/server.cer" \
  -keystore "$OUT/trust.jks" -storetype JKS -storepass $PASS
