#!/usr/bin/env bash
# The Android part of the Maven build (run by maven-antrun-plugin in generate-sources):
# 1. unzips each AAR that maven-dependency-plugin copied to target/aars and expands its classes.jar and
#    libs/*.jar into target/classes (androidx.test into target/test-classes), and the same classes into
#    target/aar-classes for Kotlin, which cannot read them from its own output folder;
# 2. runs aapt over one merged resource set (src/main/res first, then every AAR's res) to make R for the
#    app's package, every other R package the code uses and every AAR package, plus target/resources.ap_;
# 3. writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aars-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/aar-classes" "$target/test-classes" "$target/generated-sources/r"

if [ ! -f "$unpacked/.unpacked" ]; then
  while IFS= read -r aar; do
    rel=${aar#"$target/aars/"}
    dir=$unpacked/$(echo "${rel%.aar}" | tr '/' '_')
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    outs=("$target/classes" "$target/aar-classes")
    case "$rel" in androidx/test/*) outs=("$target/test-classes") ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      for out in "${outs[@]}"; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || { rc=$?; [ $rc -eq 1 ] || [ $rc -eq 11 ]; }; }
      done
    done
  done < <(find "$target/aars" -name '*.aar' | sort)
  touch "$unpacked/.unpacked"
fi

# The R packages of the project's code besides the manifest's, then each AAR's manifest package.
packages="com.zalravo.comm:com.zalravo.comm.widget:com.zalravo.plugin.order:com.zalravo.plugin.driver"
packages="$packages:com.zalravo.plugin.wisdom:com.zalravo.certificate:com.zalravo.ui:com.example.liblease:com.bangcle"
resargs=(-S "$base/src/main/res")
for dir in "$unpacked"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$dir/res" ] && resargs+=(-S "$dir/res")
done

stamp=$target/generated-sources/r/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$stamp" | head -n 1)" ]; then
  rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
  touch "$stamp"
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
EOF
