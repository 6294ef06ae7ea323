#!/usr/bin/env bash
# The resource step of the build (run by Maven in generate-sources, from the project's top folder):
# unpacks the androidx AARs (classes into target/classes, test-only ones into target/test-classes),
# links src/main/res, src/main/assets and every AAR's res with Debian's aapt into target/resources.ap_,
# writes the R classes of every package the code reads, and points Robolectric at the result.
set -euo pipefail
top=$(pwd)
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
gen=$t/generated-sources/r
rm -rf "$t/aar-x" "$gen"
mkdir -p "$t/aar-x" "$gen" "$t/classes" "$t/test-classes/com/android/tools"

# Packages whose R the app's code imports and the first commit doesn't hold.
packages=com.brarato.base:com.brarato.user:com.tuya.sdk.log:com.tencent.tmf.hybrid:com.tencent.tmf.webview
packages=$packages:com.mpaas.demo.materialdesign:com.mpaas.demo.analytics:com.mpaas.ocr:com.mpaas.diagnose.ui
packages=$packages:com.alipay.mobile.beecapture
res_args=(-S src/main/res -S src/main/res-modules)
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
for aar in "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    x=$t/aar-x/$name
    unzip -q -o "$aar" -d "$x"
    dest=$t/test-classes
    [ -f "$t/aar/main/$name.aar" ] && dest=$t/classes
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$dest"
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        # Debian's aapt takes <item type="id"> where AARs write <id>, and no format on a framework attr.
        find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
        res_args+=(-S "$x/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
        packages=$packages:$pkg
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$framework" -J "$gen" -F "$t/resources.ap_" --extra-packages "$packages"

# The tests' copy of the resources also holds src/test/assets.
test_apk=$t/resources.ap_
if [ -d src/test/assets ]; then
    test_apk=$t/test-resources.ap_
    rm -rf "$t/test-assets" && mkdir -p "$t/test-assets" && cp -r src/test/assets "$t/test-assets/assets"
    cp "$t/resources.ap_" "$test_apk"
    jar uMf "$test_apk" -C "$t/test-assets" assets
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$test_apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.zhengtianpet.android
EOF
