#!/bin/bash
# Builds and runs the tests. The tests run inside a private network namespace: the app's host
# names resolve to 127.0.0.1 there (tools/hosts), where the tests start the server stand-in on its
# ports, and nothing that the app or its libraries send leaves the machine.
set -euo pipefail
cd "$(dirname "$0")/.."
# resolves every artifact that the offline run below needs (this test touches no network)
mvn -B -q test -Dtest=EncryptUtilTest -Dsurefire.failIfNoSpecifiedTests=false
exec unshare --net sh -c 'ip link set lo up && mvn -B -o test'
