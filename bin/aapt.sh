#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# <build>/aar/{main,test}, puts their classes on the class paths, and makes R and the resource
# package (resources.ap_) with Debian's aapt from src/main/res and every AAR's res/. Also takes
# this machine's OpenCV JNI library out of the desktop OpenCV jar ($3) into <build>/native, under
# the name ScanActivity loads (opencv_java4); surefire puts that folder on java.library.path.
set -euo pipefail
build=$1
framework=$2
opencv_jar=$3
root=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$build/aar/unpacked
mkdir -p "$unpacked" "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r"

res_args=()
packages=()
for kind in main test; do
    classes=$build/classes
    [ "$kind" = test ] && classes=$build/test-classes
    for aar in "$build/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$unpacked/$name
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
            done
        fi
        if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            # A library whose R is a source file of the project (androidx.cardview) gets none made.
            [ -e "$root/src/main/java/${package//.//}/R.java" ] || packages+=("$package")
        fi
    done
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$framework" \
    -J "$build/generated-sources/r" -F "$build/resources.ap_" --extra-packages "$extra"

case $(uname -m) in
    x86_64 | amd64) opencv_arch=x86_64 ;;
    aarch64 | arm64) opencv_arch=ARMv8 ;;
    *) opencv_arch=$(uname -m) ;;
esac
opencv_lib=$build/native/libopencv_java4.so
if [ ! -s "$opencv_lib" ] || [ "$opencv_jar" -nt "$opencv_lib" ]; then
    mkdir -p "$build/native"
    unzip -p "$opencv_jar" "nu/pattern/opencv/linux/$opencv_arch/libopencv_java490.so" > "$opencv_lib.tmp"
    mv "$opencv_lib.tmp" "$opencv_lib"
fi

cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$build/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.cmic.wnl
EOF
