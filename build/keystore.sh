#!/usr/bin/env bash
# Makes target/stub-server.p12 (PKCS12, password changeit) if it is missing: a self-signed
# certificate for the https host names of the stand-in quotes server (stubs/stubserver). The
# server loads it as its key store; the tests' JVM takes it as its trust store. Never committed.
set -euo pipefail
cd "$(dirname "$0")/.."
ks=target/stub-server.p12
[ -f "$ks" ] && exit 0
mkdir -p target
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
  -storetype PKCS12 -keystore "$ks" -storepass changeit -keypass changeit \
  -dname "CN=api.sayings.example" \
  -ext "SAN=dns:api.sayings.example,dns:www.sayings.example,dns:api.feedback-service.example,dns:api.app-backend.example"
