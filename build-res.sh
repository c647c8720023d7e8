#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) right after maven-dependency-plugin's
# "list" goal has written target/aars.txt: every AAR dependency, direct and transitive,
# as "group:artifact:aar:version:scope:/abs/path.aar".
#  1. unpacks each AAR to target/aar/<name>/ and copies the classes of its classes.jar
#     (and libs/*.jar) into target/classes -- or, for test-scope AARs (Robolectric's
#     androidx.test ones), into target/test-classes -- so javac and Surefire see them;
#  2. runs aapt (v1) over the app res + every library res dir (+ src/main/assets if any):
#     it writes the compiled resources APK target/resources.ap_ and R.java for the app
#     package and, through --extra-packages, for each library package that has an R
#     (non-empty R.txt), all with the same ids;
#     The bundled com.renvetix.lsxlibrary reads the same R as the app.
#  3. writes com/android/tools/test_config.properties (test classpath), from which
#     Robolectric takes the manifest and the resources APK.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/generated-sources/r" "$T/aar"
mkdir -p "$T/generated-sources/r" "$T/aar" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S src/main/res)
pkgs=(com.renvetix.lsxlibrary)
while read -r line || [ -n "$line" ]; do
  [[ $line == *.aar ]] || continue
  file=${line##*:}                       # the path is the last field, the scope the one before
  rest=${line%:*}; scope=${rest##*:}
  aar=$T/aar/$(basename "$file" .aar)
  mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$aar/classes"; fi
  done
  rm -rf "$aar/classes/META-INF"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  if [ -d "$aar/classes" ]; then cp -R "$aar/classes/." "$out/"; fi
  [ "$scope" = test ] && continue

  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt v1 rejects a format on a framework attr inside <declare-styleable>
    # (constraintlayout 2.x: <attr format="dimension" name="android:translationZ"/>).
    find "$aar/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res_args+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then   # the library's code uses an R class of its package
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [[ " ${pkgs[*]} " == *" $pkg "* ]] || pkgs+=("$pkg")
  fi
done < "$T/aars.txt"

aapt=(aapt package -f -m --auto-add-overlay
  -M src/main/AndroidManifest.xml
  -I "$FRAMEWORK_RES"
  "${res_args[@]}"
  -J "$T/generated-sources/r"
  -F "$T/resources.ap_")
if [ ${#pkgs[@]} -gt 0 ]; then aapt+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
if [ -d src/main/assets ]; then aapt+=(-A src/main/assets); fi
echo "${aapt[*]}" > "$T/aapt-command.txt"
"${aapt[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.milelia.emsfit
PROPS
