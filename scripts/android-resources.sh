#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase initialize) after maven-dependency-plugin copied the AARs
# into target/aars/{main,test}.  It
#   1. unzips each AAR into target/aar-exploded/<g>/<a>/ and merges its classes.jar (+ libs/*.jar)
#      into target/classes, test-only AARs included: Maven never puts an AAR on a class path, but
#      target/classes is on every class path (kotlin-maven-plugin sees it because the pom points
#      kotlin's <output> elsewhere; kotlin:test-compile would not see target/test-classes);
#   2. runs Debian's aapt over src/main/res + every AAR's res/ against framework-res.apk, giving
#      R.java for the app package and for every AAR package (--extra-packages) and resources.ap_;
#   3. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
set -euo pipefail
TARGET=$1          # ${project.build.directory}
APP_PKG=$2         # the app's R package
BASEDIR=$(cd "$TARGET/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

EXPLODED=$TARGET/aar-exploded
# target/classes is rebuilt from the AARs on every build: kapt sees target/classes on its class path,
# and stale classes of this project there (e.g. Hilt's aggregated-root sentinels) make Hilt skip
# generating the component. Stale kotlin output and kapt stub copies go too.
rm -rf "$TARGET/classes" "$TARGET/kotlin-classes" "$TARGET/kapt-stubs-copy"
mkdir -p "$EXPLODED" "$TARGET/classes" "$TARGET/test-classes"

# ---- 1. explode AARs, merge their classes ----
declare -a LIB_RES=()
declare -a LIB_PKGS=()
for scope in main test; do
  [ -d "$TARGET/aars/$scope" ] || continue
  # test AARs too: kotlin:test-compile drops target/test-classes (its output) from its class path
  dest=$TARGET/classes
  while IFS= read -r aar; do
    rel=${aar#"$TARGET/aars/$scope/"}; rel=$(dirname "$(dirname "$rel")")   # g/r/o/u/p/artifact
    out=$EXPLODED/$rel
    if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
      rm -rf "$out"; mkdir -p "$out"
      unzip -q -o "$aar" -d "$out" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
      touch "$out/.done"
    fi
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # -n: first one wins (META-INF/MANIFEST.MF etc.); a clash of two META-INF/*.kotlin_module
      # names would hide top-level Kotlin declarations: none seen with this dependency set
      unzip -q -n "$jar" -d "$dest"
    done
    if [ $scope = main ]; then
      if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        LIB_RES+=("$out/res")
        # an AAR with resources reads them through <its package>.R: generate that class too
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && LIB_PKGS+=("$pkg")
      fi
    fi
  done < <(find "$TARGET/aars/$scope" -name '*.aar' | sort)
done

# ---- 2. aapt ----
# aapt (v1, Android 10) and framework-res.apk (API 29) predate some AAR resource syntax; the
# exploded copies are patched (idempotent):
#  - <id name="x"/> (aapt2 short form) -> <item type="id" name="x"/>
#  - android:lStar (API 31 attribute, unknown to framework-res of API 29) is dropped
#  - a framework attribute given a format again (constraintlayout's android:translationX) loses the format
for res in "${LIB_RES[@]}"; do
  { grep -rlE '<id name=|android:lStar|<attr format="[^"]*" name="android:' "$res" 2>/dev/null || true; } | while read -r f; do
    sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g;
               s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g;
               s#<attr name="android:lStar"[^>]*/>##g; s#android:lStar="[^"]*"##g' "$f"
  done
done

GEN=$TARGET/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$TARGET/android"
# com.renbera shares the app's R; src/main/java checks in the R of com.google.android.play.corecommon
EXTRA=$( (printf '%s\n' "${LIB_PKGS[@]}"; echo com.renbera) | sort -u | grep -vx "$APP_PKG" | grep -vx com.google.android.play.corecommon | paste -sd: -)
S_ARGS=(-S "$BASEDIR/src/main/res")
for r in "${LIB_RES[@]}"; do S_ARGS+=(-S "$r"); done
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${S_ARGS[@]}" \
  -I "$FRAMEWORK" \
  --min-sdk-version 24 --target-sdk-version 35 \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$TARGET/android/resources.ap_"
set +x

# ---- 3. Robolectric's build-system hook ----
mkdir -p "$TARGET/test-classes/com/android/tools" "$TARGET/android/assets"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_resources=$BASEDIR/src/main/res
android_merged_assets=$TARGET/android/assets
android_resource_apk=$TARGET/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-resources: ${#LIB_RES[@]} AAR res folders, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra R packages"
