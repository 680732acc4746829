#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, res kept per AAR) and makes R with aapt.
# Called by the pom in generate-sources: build/android.sh <aapt> <framework-res.apk>
set -e
AAPT=${1:-/usr/bin/aapt}
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
T=${3:-$(pwd)/target}
mkdir -p $T/classes $T/test-classes $T/empty-sourcepath $T/generated-sources/r
RES_ARGS=()
PACKAGES=ru.obvonex.drivers10.fptr
for aar in $T/aars/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    dest=$T/classes
    case "$(basename "$dir")" in androidx.test.*) dest=$T/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && jar xf "$jar")
    done
    rm -rf "$dest/META-INF"
  fi
  case "$(basename "$dir")" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
  fi
done
# The settings web pages' libraries come from the npm registry (build/web/package.json) into a copy of the assets
WEB=build/web
[ -d $WEB/node_modules/semantic-ui-css ] || (cd $WEB && npm ci --no-audit --no-fund)
rm -rf $T/assets && cp -r src/main/assets $T/assets
cp $WEB/node_modules/jquery/dist/jquery.min.js $T/assets/http_static/js/jquery.js
cp $WEB/node_modules/semantic-ui-css/semantic.min.js $T/assets/http_static/js/semantic.min.js
cp $WEB/node_modules/inputmask/dist/jquery.inputmask.min.js $T/assets/http_static/js/inputmask.js
cp $WEB/node_modules/semantic-ui-css/semantic.min.css $T/assets/http_static/styles/semantic.min.css
cp -r $WEB/node_modules/semantic-ui-css/themes $T/assets/http_static/styles/themes
"$AAPT" package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" -A $T/assets --extra-packages "$PACKAGES" \
  -I "$FRAMEWORK" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.valrilix.kkt
PROPS
