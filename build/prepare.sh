#!/usr/bin/env bash
# Run by Maven before compile (pom.xml, antrun "prepare-sources"). Copies src/main/java and stubs/
# to target/filtered-sources less the files listed in not-yet-compiled.txt; then the Android side:
# unpacks the AARs that maven-dependency-plugin copied to target/aar (target/aar-test: test-only
# ones), puts their classes into target/classes (target/test-classes), links the resources with
# aapt into R sources and target/resources.ap_, and tells Robolectric where they are
# (com/android/tools/test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# R packages the code imports that have no hand-written R class
code_r_packages=(com.mm.recorduisdk com.talvetra.momo.android com.talvetra.mk.bussiness com.yo.wrapper_imagebrowser
  com.luck.picture.lib talvetra.com.mklibrary com.talvetra.android.httpbase)

rm -rf "$target/filtered-sources" && mkdir -p "$target/filtered-sources/src/main"
cp -r "$base/src/main/java" "$target/filtered-sources/src/main/java"
cp -r "$base/stubs" "$target/filtered-sources/stubs"
while IFS= read -r file; do
  [ -n "$file" ] && rm -f "$target/filtered-sources/$file"
done < "$base/not-yet-compiled.txt"

# classes are compiled afresh each build, so no class of a file now on the list lingers
rm -rf "$target/classes" "$target/test-classes" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# unpack one AAR beside itself (once), then its classes into $2
unpack() {
  local aar=$1 out=$2 dir=${1%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt 1 reads <item type="id">, not the <id> tag that newer AARs write
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + 2>/dev/null || true
    # nor a layout's forward reference to an id that is declared further down ("@id/x" before android:id="@+id/x")
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' >/dev/null 2>&1 || unzip -qo "$jar" -d "$out"; fi
  done
}

res_args=() packages=("${code_r_packages[@]}")
for aar in "$target"/aar/*.aar; do
  unpack "$aar" "$target/classes"
  dir=${aar%.aar}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$target"/aar-test/*.aar; do
  [ -e "$target/aar/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.normelix.yo
PROPS
