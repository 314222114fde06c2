#!/usr/bin/env bash
# Joins the AARs (copied to target/aars by maven-dependency-plugin) to the build:
#  - unpacks each and merges their classes.jar and libs/*.jar into target/aars/classes.jar (a system-scoped dependency);
#  - runs Debian's aapt over src/main/res and the AARs' res/ to make R.java and the resource APK;
#  - writes com/android/tools/test_config.properties so that Robolectric finds both.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars gen=target/generated-sources/r cfg=target/test-config/com/android/tools
merged=$aars/merged
mkdir -p "$gen" "$cfg"
list=$(find "$aars" -name '*.aar' | sort)
if [ ! -f "$aars/classes.jar" ] || [ "$list" != "$(cat "$aars/aars.txt" 2>/dev/null)" ] \
    || [ -n "$(find "$aars" -name '*.aar' -newer "$aars/classes.jar")" ]; then
  rm -rf "$merged" && mkdir -p "$merged"
  for aar in $(find "$aars" -name '*.aar'); do
    rm -rf "${aar%.aar}" && mkdir -p "${aar%.aar}" && (cd "${aar%.aar}" && jar xf "$OLDPWD/$aar")
  done
  for jar in $(find "$aars" -path "$merged" -prune -o \( -name classes.jar -o -path '*/libs/*.jar' \) -print | grep -v "^$aars/classes.jar$" | sort); do
    (cd "$merged" && jar xf "$OLDPWD/$jar")
  done
  rm -rf "$merged/META-INF"
  jar cf "$aars/classes.jar" -C "$merged" .
  echo "$list" > "$aars/aars.txt"
fi
args=() packages=()
for manifest in $(find "$aars" -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  # androidx's res clash with the support library's that the app uses; only androidx's classes are needed
  grep -q 'package="androidx\.' "$manifest" && continue
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${args[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$gen" -F target/resources.ap_
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=app.valrelin.guide
PROPS
