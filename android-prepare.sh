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
# Rewrites the support-library class names in the constant pools of the class files under $1.
jetify() {
  python3 - "$1" <<'PY'
import os, struct, sys
MAP = [(b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
       (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
       (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
       (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
       # the design library is not in the app (its views are only looked for, in a try); the JVM's
       # verifier, unlike ART's, loads this listener type, so it is given one that exists
       (b"android/support/design/widget/AppBarLayout$OnOffsetChangedListener", b"java/util/EventListener"),
       (b"android/support/design/widget/", b"com/google/android/material/appbar/"),
       (b"android/support/annotation/", b"androidx/annotation/"),
       (b"android/support/v4/view/", b"androidx/core/view/"),
       (b"android/support/v4/content/", b"androidx/core/content/")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if not name.endswith(".class"):
            continue
        path = os.path.join(root, name)
        data = open(path, "rb").read()
        if b"android/support/" not in data:
            continue
        out, i = bytearray(data[:10]), 10
        count, slot = struct.unpack(">H", data[8:10])[0], 1
        while slot < count:
            tag = data[i]
            if tag == 1:
                n = struct.unpack(">H", data[i + 1:i + 3])[0]
                text = data[i + 3:i + 3 + n]
                for a, b in MAP:
                    text = text.replace(a, b)
                out += bytes([1]) + struct.pack(">H", len(text)) + text
                i += 3 + n
            else:
                out += data[i:i + 1 + SIZES[tag]]
                i += 1 + SIZES[tag]
            slot += 2 if tag in (5, 6) else 1
        out += data[i:]
        open(path, "wb").write(bytes(out))
PY
}
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for f in $T/aars/$scope/*.aar; do
    [ -e "$f" ] || continue
    [ $scope = test ] && [ -e "$T/aars/main/$(basename "$f")" ] && continue
    n=$(basename "$f" .aar); d=$T/aarx/$scope/$n
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" -x "META-INF/*" 2>/dev/null || true
    # built on the old support library: its classes are moved to AndroidX, as Gradle's jetifier does
    if [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" 2>/dev/null || true; } | grep -qa 'android/support/'; then
      unzip -q -o "$d/classes.jar" -d "$d/jetified" -x "META-INF/*" && jetify "$d/jetified" && cp -r "$d/jetified/." "$dest/"
    fi
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; }; done
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
      # aapt (v1) does not know aapt2's <id name=".."/> shorthand
      grep -rlE '<id [^>]*name=' "$d"/res/values*/ 2>/dev/null | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g' || true
      S+=(-S "$d/res")
      P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
EXTRA=$APP_PACKAGES:$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" -F $T/android/resources.ap_
