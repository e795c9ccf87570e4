#!/bin/bash
# Starts the replacement backend (server.py) in the background on 127.0.0.1:80 and :443, after making its
# certificate and the trust store that the app's JVM uses (target/stub-server). Log: target/stub-server/server.log
# STUB_ADDR=127.0.0.N serves on another loopback address and writes target/stub-server/hosts for it (then give
# Maven -Dstub.hosts=target/stub-server/hosts), so that several checkouts can run at once.
# Arguments go to server.py, e.g. `bash stubs/server/start.sh --update-version 280` to try the update dialog.
set -e
cd "$(dirname "$0")/../.."
OUT=target/stub-server
mkdir -p $OUT
if [ ! -f $OUT/truststore.p12 ]; then
  SAN=$(grep -v '^#' stubs/server/hosts | tr -s ' ' '\n' | grep -v -e '^127' -e '^$' | sed 's/^/DNS:/' | paste -sd, -)
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=learning.example -addext "subjectAltName=$SAN" \
    -keyout $OUT/key.pem -out $OUT/cert.pem 2>/dev/null
  cat $OUT/cert.pem $OUT/key.pem > $OUT/server.pem
  keytool -importcert -noprompt -alias stub -file $OUT/cert.pem -keystore $OUT/truststore.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
[ -f $OUT/server.pid ] && kill "$(cat $OUT/server.pid)" 2>/dev/null && sleep 0.5 || true
ADDR=${STUB_ADDR:-127.0.0.1}
[ "$ADDR" = 127.0.0.1 ] || sed "s/^127.0.0.1 /$ADDR /" stubs/server/hosts > $OUT/hosts
nohup python3 -u stubs/server/server.py --bind $ADDR --cert $OUT/server.pem "$@" > $OUT/server.log 2>&1 &
echo $! > $OUT/server.pid
for i in $(seq 50); do
  grep -q serving $OUT/server.log 2>/dev/null && exit 0
  sleep 0.1
done
cat $OUT/server.log; exit 1
