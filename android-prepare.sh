#!/bin/bash
# Build step run by the pom (generate-sources): unpack every AAR that Maven copied to
# target/aars/{main,test}, put its classes on the class path (target/classes or
# target/test-classes), and run aapt over the app's res plus every AAR's res, giving R for
# the app's packages and each library, and target/android/resources.ap_ for Robolectric.
set -euo pipefail
T=target
APP_PACKAGES=com.alverel.wisdomfactory.login:com.alverel.wisdomfactory.guide:com.alverel.wisdomfactory.main:com.alverel.wisdomfactory.mine:com.alverel.wisdomfactory.framework
rm -rf $T/aarx; mkdir -p $T/aarx/main $T/aarx/test $T/classes $T/test-classes $T/generated-sources/r $T/android
S=(); P=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for f in $T/aars/$scope/*.aar; do
    [ -e "$f" ] || continue
    [ $scope = test ] && [ -e "$T/aars/main/$(basename "$f")" ] && continue
    n=$(basename "$f" .aar); d=$T/aarx/$scope/$n
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" -x "META-INF/*" 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; }; done
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
      # aapt (v1) does not know aapt2's <id name=".."/> shorthand
      grep -rlE '<id [^>]*name=' "$d"/res/values*/ 2>/dev/null | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g' || true
      S+=(-S "$d/res")
      P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
# AARs built against the old support library name its classes: point them at AndroidX (jetifier)
python3 android-jetify.py $T/classes
EXTRA=$APP_PACKAGES:$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" -F $T/android/resources.ap_
