#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs copied to target/aars (classes into
# target/classes, res for aapt), builds the asset database from its SQL, then runs aapt to
# write R.java (app and libraries) and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/assets" "$t/generated-sources/r"
res_args=(); packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$t/aar/$name"
  [ -f "$t/aar/$name/classes.jar" ] && unzip -q -o "$t/aar/$name/classes.jar" -d "$t/classes"
  if [ -d "$t/aar/$name/res" ] && [ -n "$(ls -A "$t/aar/$name/res")" ]; then
    res_args+=(-S "$t/aar/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/$name/AndroidManifest.xml" | head -n 1)")
  fi
done
cp -r src/main/assets/. "$t/assets/" 2>/dev/null || true
if [ -f src/main/db/quotesaboutus.sql ]; then
  rm -f "$t/assets/quotesaboutus.db"
  sqlite3 "$t/assets/quotesaboutus.db" < src/main/db/quotesaboutus.sql
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -0 db \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$t/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
[ -f build/keystore.sh ] && bash build/keystore.sh
exit 0
