#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes, their res into target/aar;
# those of the tests from target/test-aars into target/test-classes)
# and links the app's and the libraries' resources with Debian's aapt into target/resources.ap_, writing an R class
# for the app and for every library package into target/generated-sources/r, compiled into target/classes.
# Robolectric reads the resource APK through com/android/tools/test_config.properties on the test class path.
set -euo pipefail
base=$(cd "$1" && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    # framework-res.apk is API 29: resources for later API levels name what it lacks
    rm -rf "$dir"/res/*-v3[0-9]*
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 reads neither <id name=""/>, nor a format on an android: attr in a styleable, nor "@id/x" before x;
        # android:lStar is of API 31
        find "$dir/res" -name '*.xml' -exec perl -pi -e '
            s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
            s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
            s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;
            s/<attr name="android:lStar"\s*\/>//g;
            s/"\@id\//"\@+id\//g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# SmartRefreshLayout was compiled against the support library: its classes get the androidx names
java "$base/tools/Jetify.java" "$target/classes/com/scwang"

# the AARs of the tests (androidx.test) hold classes only
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra" "${assets[@]}"

# androidx.core reads android:lStar (API 31, left out above) and falls back on its own lStar when it is unset:
# the index of the left-out one is that of its own, which no resource sets either
find "$target/generated-sources/r" -name R.java -exec perl -0pi -e \
    's/(\n(\s*)public static final int ColorStateListItem_lStar = (\d+);)/$1\n$2public static final int ColorStateListItem_android_lStar = $3;/' {} +

# The R classes are compiled here, apart: the committed src/main/java/com/tj/smarthome/R.java (other ids) stays out
find "$target/generated-sources/r" -name R.java > "$target/generated-sources/r-files.txt"
javac -nowarn --release 17 -encoding UTF-8 -d "$target/classes" @"$target/generated-sources/r-files.txt"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.tj.smarthome
PROPS
