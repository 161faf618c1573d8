#!/usr/bin/env bash
# Android's build steps that Maven has no plugin for: puts the AARs' classes on the class path,
# compiles the resources with Debian's aapt (R classes and the resource apk Robolectric loads).
set -euo pipefail
target="$1"; framework="$2"
aars="$target/aars"; gen="$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$gen" "$target/test-classes/com/android/tools"
res=(-S src/main/res); packages=()
for file in "$target"/aar-files/*.aar; do
    dir="$aars/$(basename "$file" .aar)"
    [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done
for aar in "$aars"/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "com.evledor.baselibrary:com.evledor.banner:com.ralnetra.compontbluetooth:com.baidu.idl.face.platform.ui:${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.ralnetra.zhendu
PROPS
