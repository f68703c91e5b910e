#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, runs Debian's aapt once over the app's and their resources,
# and writes what the build and Robolectric read from it. pom.xml calls it in generate-sources.
# Usage: android-resources.sh <project folder> <build folder>
set -euo pipefail
base=$1
out=$2/aar
package=com.mivorio.dev680484.app695014
resources=()
packages=""

# Unpacks each AAR named in a colon-separated list and sets jars to their jars, colon-separated;
# with "res" as second argument, also gathers their resource folders and the packages of those
# that hold resources.
unpack() {
    local name=$1 n=0 aar dir jar
    jars=""
    IFS=: read -r -a aars < "$out/$name.txt" || true
    for aar in "${aars[@]}"; do
        n=$((n + 1))
        dir="$out/$name-$n"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then jars="$jars${jars:+:}$jar"; fi
        done
        if [ "${2:-}" = res ] && [ -d "$dir/res" ]; then
            resources+=(-S "$dir/res")
        fi
        if [ "${2:-}" = res ] && [ -s "$dir/R.txt" ]; then
            packages="$packages${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    done
}

unpack compile res
compile_jars=$jars
unpack test
test_jars=$jars

rm -rf "$out/gen" && mkdir -p "$out/gen"
aapt package -f -m --auto-add-overlay -0 "" \
    -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/gen" -F "$out/resources.ap_" \
    -S "$base/src/main/res" "${resources[@]}" -A "$base/src/main/assets" \
    --extra-packages "$packages"

cat > "$out/classpath.properties" <<PROPS
aar.classpath=$compile_jars
aar.test.classpath=$compile_jars:$test_jars
aar.test.elements=${compile_jars//:/,},${test_jars//:/,}
PROPS

mkdir -p "$2/test-classes/com/android/tools"
cat > "$2/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$package
PROPS
