# Unpacks the AARs' classes into target/classes and makes R and the resource APK with Debian's aapt.
set -e
cd target
res=""
for f in aar/*.aar; do d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d; [ -f $d/classes.jar ] && (mkdir -p classes && cd classes && unzip -q -o ../$d/classes.jar -x 'META-INF/*'); [ -d $d/res ] && res="$res -S $d/res"; done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages androidx.recyclerview:androidx.core -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
