#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class path, copies
# Glide with its support-library references rewritten to androidx, links the resources with
# Debian's aapt into R and target/resources.ap_, and makes the stub server's TLS key.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

resdirs=()
packages=com.tordebex
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own test-scope AARs belong to the tests' class path only
    case "$name" in monitor-*|espresso-idling-resource-*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$dir/res" ] && [ "$out" = "$T/classes" ]; then
        resdirs+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        fi
    fi
done

java scripts/Jetify.java "$T"/glide/glide-*.jar "$T/classes"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${resdirs[@]}" -A src/main/assets \
    -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.ap_"

# TLS key of the stub server, for every https host that the code names, and a trust store with its certificate
if [ ! -f "$T/stub-truststore.p12" ]; then
    san=$(grep -v '^#' stubs/hosts | awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}')
    keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias stub -dname CN=localhost \
        -ext "SAN=$san" -storetype PKCS12 -keystore "$T/stub-keystore.p12" -storepass changeit -keypass changeit -noprompt
    keytool -exportcert -alias stub -keystore "$T/stub-keystore.p12" -storepass changeit -file "$T/stub.cer"
    keytool -importcert -alias stub -file "$T/stub.cer" -storetype PKCS12 -keystore "$T/stub-truststore.p12" \
        -storepass changeit -noprompt
fi
