#!/bin/bash
# Build step run by pom.xml (generate-sources): unpacks every AAR dependency, puts its classes on the
# class path (target/classes), links the app's and the libraries' resources with Debian's aapt into R
# sources and a resource package, and writes Robolectric's test_config.properties.
# Arguments: <aars dir holding files/*.aar> <classes dir> <R sources dir> <framework-res.apk> <target dir>
set -euo pipefail
aars=$1 classes=$2 rdir=$3 framework=$4 target=$5
root=$(cd "$(dirname "$0")/.." && pwd)
args=() packages=()
for aar in "$aars"/files/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd "$classes" && jar xf "$lib"); done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt refuses <id name="…"/> in values: the same declaration as an item.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$classes/META-INF/MANIFEST.MF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" -I "$framework" --extra-packages "$extra" \
  -J "$rdir" -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.nornenor.endpointliteplus
PROPS
